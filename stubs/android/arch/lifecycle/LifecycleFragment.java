package android.arch.lifecycle;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the lifecycle library's LifecycleFragment, which is served no more. Since support
 * library 27 a support Fragment is a LifecycleOwner itself, so this is just a support Fragment.
 */
public class LifecycleFragment extends Fragment {
}
