/*
 * Assorted Android helpers for unit conversion, date and duration text, media file names,
 * broadcast address text and plain toasts, plus a workaround for InputMethodManager still serving
 * a view whose window is gone. fixInputMethodLeak looks up private InputMethodManager members by
 * reflection and attaches a FocusFixer to each newly created activity's view tree. The fixer
 * follows the focused view; when that view detaches, an idle-time check synchronized on the object
 * read through lockField either finishes input, refocuses the activity's decor view, or keeps
 * watching the view.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalvavia.baselib.App;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MiscUtils {

    /**
     * applyDimension returns a float that the cast truncates: 10 dp at density 2.625 gives 26.25,
     * returned as 26.
     */
    public static int dpToPx(int dp, Context context){
        Resources r = context.getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * One instance serves as focus listener, detach listener and idle handler, so it can remove
     * itself from each before re-adding, keeping at most one pending idle check per fixer.
     */
    public static class FocusFixer implements MessageQueue.IdleHandler, View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {

        public final InputMethodManager inputMethodManager;
        public final Field lockField;
        public final Field servedViewField;
        public final Method finishInputMethod;
        public FocusFixer(InputMethodManager inputMethodManager, Field lockField, Field servedViewField, Method finishInputMethod) {
            this.inputMethodManager = inputMethodManager;
            this.lockField = lockField;
            this.servedViewField = servedViewField;
            this.finishInputMethod = finishInputMethod;
        }

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // Focus leaving the window entirely is ignored, so the old view keeps its detach
            // listener.
            if(newFocus==null) return;
            if(oldFocus!= null) oldFocus.removeOnAttachStateChangeListener(this);
            // Cancels any check scheduled by the previously focused view's detach, since focus has
            // moved on.
            Looper.myQueue().removeIdleHandler(this);
            newFocus.addOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View view) {

        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            view.removeOnAttachStateChangeListener(this);
            Looper.myQueue().removeIdleHandler(this);
            // Removing first keeps a single registration; the check then runs once the queue has
            // no pending messages.
            Looper.myQueue().addIdleHandler(this);
        }

        @Override
        public boolean queueIdle() {
            try {
                Object lock = lockField.get(inputMethodManager);
                // Locks on the manager's own lock, read through lockField. If that read returns
                // null, the exception is swallowed by the catch below.
                synchronized(lock) {
                    // The view the input method is currently serving; nothing is done when there
                    // is none.
                    View view = (View) servedViewField.get(inputMethodManager);
                    if(view != null) {
                        boolean windowIsGone = view.getWindowVisibility() == View.GONE;
                        if(windowIsGone) {
                            Context context = view.getContext();
                            Activity activity = null;
                            // Walks ContextWrapper base contexts until it reaches an Activity, the
                            // Application, or a context that is not a wrapper or whose base is
                            // itself; the else-if both steps to the base context and detects that
                            // no-progress case.
                            while(!(context instanceof Application)) {
                                if(context instanceof Activity) {
                                    activity = (Activity) context;
                                    break;
                                }
                                else if(context instanceof ContextWrapper && context != (context = ((ContextWrapper)context).getBaseContext())) {
                                    // loop
                                } else {
                                    // We failed to find the Activity; cleanup is forced below.
                                    break;
                                }

                            }
                            if(activity != null && activity.getWindow() != null) {
                                View decor = activity.getWindow().peekDecorView();
                                // The served view's window may be gone while the activity is still
                                // visible, so the decor's window decides between finishing input
                                // and refocusing.
                                windowIsGone = decor.getWindowVisibility() == View.GONE;

                                if(windowIsGone) {
                                    // window is gone but InputMethodManager thinks it has focus
                                    finishInputMethod.invoke(inputMethodManager);
                                } else {
                                    // force a focus here on the decorview
                                    decor.requestFocusFromTouch();
                                }
                            } else {
                                // We failed to find the activity, force cleanup of IMM
                                finishInputMethod.invoke(inputMethodManager);
                            }
                        } else {
                            // The served view's own window is still shown. Removing and then
                            // re-adding the listener leaves exactly one, so its next detach
                            // triggers another check.
                            view.removeOnAttachStateChangeListener(this);
                            view.addOnAttachStateChangeListener(this);
                        }
                    }
                }
            } catch (Exception e) {

            }
            // Returning false removes the handler after one run, so each detach triggers a single
            // check.
            return false;
        }
    }

    public static void fixInputMethodLeak(Application app) {
        // Installs only on API 23 (M) and lower.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) return;

        final InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        final Field lockField, servedViewField;
        final Method finishInputMethod;

        // If any private member is missing or inaccessible, nothing is installed.
        try {
            servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            servedViewField.setAccessible(true);

            lockField = InputMethodManager.class.getDeclaredField("mH");
            lockField.setAccessible(true);

            finishInputMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            finishInputMethod.setAccessible(true);

            final Method focusIn = InputMethodManager.class.getDeclaredMethod("focusIn", View.class);
            focusIn.setAccessible(true);
        } catch(Exception ignored) {
            return;
        }

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                FocusFixer fixer = new FocusFixer(imm, lockField, servedViewField, finishInputMethod);
                // Each created activity gets its own fixer, registered on the root view's tree
                // observer so focus changes anywhere in the window are seen.
                activity.getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalFocusChangeListener(fixer);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static String formatDate(long date,String patten){
        // A new formatter per call, so no instance is shared across threads; it uses the default
        // locale and time zone, and format treats the long as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(patten);
        return sdf.format(date);
    }

    public static String createMediaFileName(int fileMediaType){
        // 创建文件名字
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(
                System.currentTimeMillis());
        String mediaName;
        // Type 0 gives "IMG_<yyyyMMdd_HHmmss>.jpg"; any other value gives "<yyyyMMdd_HHmmss>.avi",
        // using the current time in the default time zone.
        if(fileMediaType == 0){
            mediaName = "IMG_"+timeStamp+".jpg";
        }else{
            mediaName = timeStamp+".avi";
        }
        return mediaName;
    }

    public static int parseTimeToSeconds(String time){
        // Expects "H:M": "01:30" gives 3600 + 1800 = 5400. Without a colon, substring(0, -1)
        // throws; with seconds, as in "01:30:15", parsing "30:15" throws NumberFormatException.
        int hours = Integer.parseInt(time.substring(0,time.indexOf(":")))*60*60;
        int minutes = Integer.parseInt(time.substring(time.indexOf(":")+1))*60;
        return hours + minutes;
    }

    /**
     * int 转换为广播地址
     * @param addr int 形式的 IP 地址
     * @return address: sss.sss.sss.255
     */
    public static String intToBroadcastAddress(int addr) {
        return ((addr & 0xFF) + "." +
                ((addr >> 8) & 0xFF) + "." +
                ((addr >> 16) & 0xFF))+".255";

    }

    @SuppressLint("DefaultLocale")
    public static String formatSeconds(int seconds){
        // Leftover seconds are dropped: 5400 gives hour 1, minute 30, "01:30"; 3599 gives "00:59".
        // Hours past 99 print more than two digits.
        int hour = seconds / 3600;
        int minute = (seconds%3600) / 60;
        return String.format(Locale.CHINA,"%02d:%02d",hour,minute);
    }

    public static void showToast(String message){
        // Shown at once with the application context and the platform's default toast look,
        // without ToastUtils styling.
        Toast.makeText(App.getContext(),message,Toast.LENGTH_SHORT).show();
    }
}
