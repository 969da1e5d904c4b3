/*
 * Binds the activity_mx_edge layout, whose root is itself a FragmentContainerView, so there are no
 * child lookups. inflate builds the tree and passes it to bind, which casts the root and stores it
 * twice: once as rootView and once as fcvFragment.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dranotia.mistify.R;

public final class ActivityMxEdgeBinding implements ViewBinding {
@NonNull
private final FragmentContainerView rootView;

@NonNull
public final FragmentContainerView fcvFragment;

private ActivityMxEdgeBinding(@NonNull FragmentContainerView rootView,
        @NonNull FragmentContainerView fcvFragment) {
    this.rootView = rootView;
    this.fcvFragment = fcvFragment;
}

@NonNull
@Override
public FragmentContainerView getRoot() {
    return rootView;
}

@NonNull
public static ActivityMxEdgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityMxEdgeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mx_edge, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityMxEdgeBinding bind(@NonNull View rootView) {
    // Explicit null check, because nothing else here would fail on null: a cast of null succeeds,
    // and no method is called on rootView.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    // The field and the root are the same object; a root of any other class throws
    // ClassCastException on this cast.
    FragmentContainerView fcvFragment = (FragmentContainerView) rootView;

    return new ActivityMxEdgeBinding((FragmentContainerView) rootView, fcvFragment);
}
}
