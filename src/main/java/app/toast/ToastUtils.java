/*
 * Builds styled toasts from an inflated layout: a nine-patch frame, optionally tinted, an optional
 * icon, and text using the static typeface and size settings. The show methods pick an icon and
 * colors, then delegate to makeToast, whose result the caller must still show. The static fields
 * at the end are shared settings; with singleToast on, each toast built cancels the one built
 * before it.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.dalvavia.baselib.App;
import com.dalvavia.baselib.R;

/**
 * 吐司工具类
 */
@SuppressLint("InflateParams")
public class ToastUtils {
    @SuppressLint("ShowToast")
    @CheckResult
    public static Toast makeToast(@NonNull Context context,@NonNull CharSequence message,Drawable icon,
                                  @ColorInt int color,@ColorInt int textColor,int duration,boolean wantsIcon,boolean shouldTint){

        // The empty text is only a placeholder; the toast's view is replaced by the custom layout
        // further down.
        Toast currentToast = Toast.makeText(context, "", duration);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View toastLayout = inflater.inflate(R.layout.toast_layout, null);

        ImageView toastIcon = toastLayout.findViewById(R.id.toast_icon);
        TextView toastTextView = toastLayout.findViewById(R.id.toast_text);

        Drawable drawableFrame;
        if (shouldTint) {
            drawableFrame = (NinePatchDrawable) AppCompatResources.getDrawable(context, R.drawable.toast_frame);
            // SRC_IN paints the frame in the given color while keeping its nine-patch shape and
            // transparency.
            drawableFrame.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            drawableFrame = AppCompatResources.getDrawable(context, R.drawable.toast_frame);
        }

        toastLayout.setBackground(drawableFrame);

        if (wantsIcon) {
            if(icon==null)
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");

            // Icon tinting follows the static tintIcon flag, not shouldTint; the icon takes the
            // text color.
            if (tintIcon) icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            // Set as the view's background, so the drawable fills the view's bounds.
            toastIcon.setBackground(icon);
        } else {
            // GONE rather than INVISIBLE, so the icon takes no layout space.
            toastIcon.setVisibility(View.GONE);
        }

        toastTextView.setText(message);
        toastTextView.setTextColor(textColor);
        toastTextView.setTypeface(typeface);
        // Scaled pixels, so the size follows the user's font scale.
        toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        currentToast.setView(toastLayout);

        // The local currentToast shadows the static field, hence the class-qualified names; the
        // previous toast is cancelled even if it is still on screen.
        if (singleToast) {
            if (ToastUtils.currentToast != null) ToastUtils.currentToast.cancel();
            ToastUtils.currentToast = currentToast;
        }

        return currentToast;
    }

    // 提示吐司
    @CheckResult
    public static Toast showErrorResource(@StringRes int message){
        // Resolves the string through the application context and builds a short error toast with
        // an icon.
        return showError(App.getContext(),App.getContext().getString(message),Toast.LENGTH_SHORT,true);
    }

    @CheckResult
    public static Toast showError(@NonNull Context context,@NonNull CharSequence message,int duration,boolean wantsIcon){
        // Error variant: frame tinted with errorColor, text in defaultTextColor, and the icon too
        // when tintIcon is set.
        return makeToast(context,message,
                AppCompatResources.getDrawable(context,R.drawable.ic_clear_white_24dp),
                ContextCompat.getColor(context,R.color.errorColor),
                ContextCompat.getColor(context,R.color.defaultTextColor),duration,wantsIcon,true);
    }

    @CheckResult
    public static Toast showErrorMessage(@NonNull CharSequence message){
        return showError(App.getContext(),message,Toast.LENGTH_SHORT,true);
    }

    @CheckResult
    public static Toast showInfo(@StringRes int message){
        Context ctx = App.getContext();
        // Same shape as the error path but with an info icon and infoColor, always short and with
        // an icon.
        return makeToast(ctx,App.getStrings(message),
                AppCompatResources.getDrawable(ctx,R.drawable.ic_info_outline_white_24dp),
                ContextCompat.getColor(ctx,R.color.infoColor),
                ContextCompat.getColor(ctx,R.color.defaultTextColor),Toast.LENGTH_SHORT,true,true);
    }

    @CheckResult
    public static Toast showSuccess(@StringRes int message){
        Context ctx = App.getContext();
        return makeToast(ctx,App.getStrings(message),
                AppCompatResources.getDrawable(ctx,R.drawable.ic_check_white_24dp),
                ContextCompat.getColor(ctx,R.color.successColor),
                ContextCompat.getColor(ctx,R.color.defaultTextColor),Toast.LENGTH_SHORT,true,true);
    }

    // 存储信息
    public static Toast currentToast = null;
    /**
     * Created once when the class loads and used as the default typeface.
     */
    public static final Typeface typefaceCondensed = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    public static Typeface typeface = typefaceCondensed;
    public static int textSize = 16;
    public static boolean tintIcon = true;
    /**
     * When true, makeToast keeps only the latest toast, cancelling the prior one.
     */
    public static boolean singleToast = true;
}
