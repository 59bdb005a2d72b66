/*
 * Forwards one lookup's result to the shared RefCountedHolder, releasing one count with the
 * lookup's success flag.
 */
package app.fota;

import app.config2.RefCountedHolder;

public final class UpdateResultAdapter implements CheckUserExistsCallback {
    public final RefCountedHolder holder;

    public UpdateResultAdapter(RefCountedHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(boolean flag) {
        this.holder.release(flag);
    }
}
