/*
 * Stand-in for the old support library's Fragment: ARouter's RouteProcessor looks this type up by
 * name at compile time. Nothing in the app extends it; screens use androidx.fragment.
 */
package android.support.v4.app;

public class Fragment {
}
