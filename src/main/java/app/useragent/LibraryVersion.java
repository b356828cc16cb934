package app.useragent;

import javax.annotation.Nonnull;

public abstract class LibraryVersion {
    /**
     * The only way code outside this package makes one; null arguments throw
     * NullPointerException.
     */
    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersionImpl(libraryName, version);
    }

    @Nonnull
    public abstract String getLibraryName();

    @Nonnull
    public abstract String getVersion();
}
