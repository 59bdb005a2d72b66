/*
 * Keeps a value together with a use count and calls a listener with the latest value whenever the
 * count reaches zero. acquire and release are synchronized, but setListener is not, and it fires
 * at once if the count is already zero.
 */
package app.config2;

public class RefCountedHolder<T>
{
  private Listener<T> listener;
  private int count = 0;
  private T value;
  
  public RefCountedHolder(T paramT)
  {
    this.value = paramT;
  }
  
  public static <T> RefCountedHolder<T> of(T paramT)
  {
    return new RefCountedHolder<>(paramT);
  }
  
  /**
   * A negative count means release was called more often than acquire. For example, a fresh holder
   * that is released once reaches -1 and throws, after its value has already been replaced.
   */
  private void notifyIfReleased()
  {
    int i = this.count;
    if (i < 0) {
      throw new RuntimeException("Count is less than zero, should be positive");
    }
    if ((i == 0) && (this.listener != null)) {
      this.listener.onReleased(this.value);
    }
  }
  
  public synchronized void acquire()
  {
    this.count += 1;
  }
  
  public synchronized void release(T paramT)
  {
    this.count -= 1;
    // The value is replaced before the check, so the listener receives the value from the last
    // release.
    this.value = paramT;
    notifyIfReleased();
  }
  
  public void setListener(Listener<T> paramListener)
  {
    this.listener = paramListener;
    // On a fresh holder (count 0), this calls the new listener immediately with the initial value.
    notifyIfReleased();
  }
  
  public static abstract interface Listener<T>
  {
    public abstract void onReleased(T paramT);
  }
}
