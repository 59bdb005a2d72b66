/*
 * Asks Firebase for the instance-ID token asynchronously. A non-empty token is stored in
 * AppPreferences along with a "need_update_token" flag, then passed to the callback together with
 * a flag saying whether it differs from the token read back with getFcmToken(true). Every failure
 * path reports an empty token and false.
 */
package app.config2;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import app.attrs.AppPreferences;

public class PushTokenUtils
{
  public static void refreshToken(TokenCallback paramTokenCallback)
  {
    // Returns at once; the callback runs later from the task's completion listener.
    FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(paramTask -> handleTokenTask(paramTokenCallback, paramTask));
  }
  
  private static void handleTokenTask(TokenCallback paramTokenCallback, Task<InstanceIdResult> paramTask)
  {
    if (paramTask.isSuccessful())
    {
      if (paramTask.getResult() != null)
      {
        String str = ((InstanceIdResult)paramTask.getResult()).getToken();
        if (!TextUtils.isEmpty(str))
        {
          // The token is stored and flagged before notifyIfChanged reads preferences for the
          // comparison.
          AppPreferences.getInstance().setFcmToken(str, false);
          AppPreferences.getInstance().putBoolean("need_update_token", true);
          notifyIfChanged(str, paramTokenCallback);
          return;
        }
        // The task succeeded but the token was null or empty.
        paramTokenCallback.onResult("", false);
        return;
      }
      Log.w("FCMUtils", "task.getResult() == NULL");
      paramTokenCallback.onResult("", false);
      return;
    }
    Log.w("FCMUtils", "getInstanceId failed", paramTask.getException());
    paramTokenCallback.onResult("", false);
  }
  
  public static void notifyIfChanged(String paramString, TokenCallback paramTokenCallback)
  {
    String str = AppPreferences.getInstance().getFcmToken(true);
    // Changed is true only when a stored token exists and differs. For example, stored "a" and new
    // "b" gives true, while an empty stored value gives false.
    paramTokenCallback.onResult(paramString, (!TextUtils.isEmpty(str)) && (!str.equals(paramString)));
  }
  
  /**
   * Receives the token, or "" on failure, and whether it changed.
   */
  public static abstract interface TokenCallback
  {
    public abstract void onResult(String paramString, boolean paramBoolean);
  }
}
