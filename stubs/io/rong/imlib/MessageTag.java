// Stand-in for the IM SDK (io.rong.imlib): names a message content type and how it is stored.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    /** Kept in the local history. */
    int ISPERSISTED = 1;
    /** Kept and counted as unread (includes ISPERSISTED). */
    int ISCOUNTED = 3;
    /** Status only: neither kept nor counted. */
    int STATUS = 16;

    /** Type name sent with the message, e.g. "RC:TxtMsg". */
    String value();

    int flag() default NONE;
}
