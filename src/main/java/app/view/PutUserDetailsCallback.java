package app.view;

/**
 * Written for the build (no first-commit file): the listener type ViewExtensionsKt.setTagListener
 * keeps as a view tag. Nothing in the tree reads the tag back, so it declares no members.
 */
public interface PutUserDetailsCallback {
}
