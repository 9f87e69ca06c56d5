/*
 * Empty interface, restricted to library-group use, declaring no methods or constants.
 */
package schedule.alarm;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface AlarmScheduling {
}
