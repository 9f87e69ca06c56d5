package app.work.constraints;

import c.RestrictTo;

/**
 * Marker interface with no members, limited to the library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LibraryRestricted {
}
