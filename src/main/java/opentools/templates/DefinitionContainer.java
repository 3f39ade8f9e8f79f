/*
 * Exposes the indexed list a definition holds, which field definitions use to check names and
 * reindex themselves.
 */
package opentools.templates;

import app.collect.index.HashedObservableList;

public abstract interface DefinitionContainer
{
    public abstract HashedObservableList getContainer();

}
