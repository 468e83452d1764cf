package app.ellaro;

import java.util.Objects;

/**
 * An installed app's icon to load through Glide: the package, and optionally one launcher activity of it.
 * Equal models share one cache key (AppIconModelLoader wraps the model in an ObjectKey).
 */
public final class AppIconModel {
    public final String packageName;
    public final String className;

    public AppIconModel(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppIconModel && Objects.equals(packageName, ((AppIconModel) o).packageName)
                && Objects.equals(className, ((AppIconModel) o).className);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, className);
    }
}
