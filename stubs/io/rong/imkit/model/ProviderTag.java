// Stand-in for the IM SDK's kit (io.rong.imkit.model): which content a message provider shows, and how.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** Show the sender's portrait beside the row. */
    boolean showPortrait() default true;

    /** Center the row (notices) instead of aligning it by direction. */
    boolean centerInHorizontal() default false;

    /** Don't show such messages at all. */
    boolean hide() default false;

    /** Show a warning mark on a failed send. */
    boolean showWarning() default true;

    /** Prefix the summary with the sender's name. */
    boolean showSummaryWithName() default true;
}
