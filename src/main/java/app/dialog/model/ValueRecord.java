/*
 * Plain record with public fields. Title and subtitle start null, and count starts at 0.
 */
package app.dialog.model;

public class ValueRecord {

	public String title;

	public int count;

	public String subtitle = null;

	public ValueRecord() {
		super();
        title = null ;
	}
}
