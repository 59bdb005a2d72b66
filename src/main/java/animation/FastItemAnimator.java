package animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The discovered-devices list animator, the
 * RecyclerView default animations at half their default durations.
 */
public class FastItemAnimator extends DefaultItemAnimator {

    public FastItemAnimator() {
        setAddDuration(getAddDuration() / 2);
        setRemoveDuration(getRemoveDuration() / 2);
        setMoveDuration(getMoveDuration() / 2);
        setChangeDuration(getChangeDuration() / 2);
    }
}
