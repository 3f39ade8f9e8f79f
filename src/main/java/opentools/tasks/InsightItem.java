package opentools.tasks;

import com.borland.primetime.node.Project;

/**
 * Key of a task store: a project and a storage type (tasks or to-do's).
 */
public class InsightItem {
    private final Project project;
    private final int storageType;

    public InsightItem(Project project, int storageType) {
        this.project = project;
        this.storageType = storageType;
    }

    public Project getProject() {
        return project;
    }

    public int getStorageType() {
        return storageType;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof InsightItem)) {
            return false;
        }
        InsightItem other = (InsightItem) obj;
        return storageType == other.storageType
            && (project == null ? other.project == null : project.equals(other.project));
    }

    public int hashCode() {
        return (project == null ? 0 : project.hashCode()) * 31 + storageType;
    }
}
