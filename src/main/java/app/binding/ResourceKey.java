/*
 * Immutable lookup key made of a name, an input and an output ResizeSpec and two indices. equals
 * and hashCode cover exactly these five fields, so equal keys hash alike and suit hash maps and
 * sets.
 */
package app.binding;

import androidx.core.util.Preconditions;

public final class ResourceKey {

    public final String name;
    public final ResizeSpec inputSpec;
    public final ResizeSpec outputSpec;
    public final int mainIndex;
    public final int altIndex;

    /**
     * Constructs a new {@link ResourceKey}.
     */
    public ResourceKey(String name, ResizeSpec inputSpec, ResizeSpec outputSpec, int mainIndex, int altIndex) {
        // At most one index may be nonzero: (0, 3) and (2, 0) pass, while (2, 3) throws
        // IllegalArgumentException. This is checked before the other arguments.
        Preconditions.checkArgument(mainIndex == 0 || altIndex == 0);
        // Rejects a null or empty name. Both specs must be non-null, so equals and hashCode never
        // meet a null field.
        this.name = Preconditions.checkStringNotEmpty(name);
        this.inputSpec = Preconditions.checkNotNull(inputSpec);
        this.outputSpec = Preconditions.checkNotNull(outputSpec);
        this.mainIndex = mainIndex;
        this.altIndex = altIndex;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ResourceKey.class != object.getClass()) {
            return false;
        }
        ResourceKey resource = (ResourceKey) object;
        return mainIndex == resource.mainIndex && altIndex == resource.altIndex && name.equals(resource.name)
                && inputSpec.equals(resource.inputSpec)
                && outputSpec.equals(resource.outputSpec);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + mainIndex;
        result = 31 * result + altIndex;
        result = 31 * result + name.hashCode();
        result = 31 * result + inputSpec.hashCode();
        result = 31 * result + outputSpec.hashCode();
        return result;
    }
}
