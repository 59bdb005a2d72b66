package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Written for the build (no first-commit file): the preset list animator, the RecyclerView
 * default add/remove/move/change animations.
 */
public class ListItemAnimator extends DefaultItemAnimator {

    public ListItemAnimator() {
        super();
    }
}
