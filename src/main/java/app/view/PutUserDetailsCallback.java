package app.view;

/**
 * The listener type ViewExtensionsKt.setTagListener
 * keeps as a view tag. Nothing in the tree reads the tag back, so it declares no members.
 */
public interface PutUserDetailsCallback {
}
