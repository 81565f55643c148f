// Stand-in for the GrowingIO SDK's @Instrumented marker (not served by any registry): a plain marker for classes and methods, with no effect.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
