package animators;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The preset list animator, the RecyclerView
 * default add/remove/move/change animations.
 */
public class ListItemAnimator extends DefaultItemAnimator {

    public ListItemAnimator() {
        super();
    }
}
