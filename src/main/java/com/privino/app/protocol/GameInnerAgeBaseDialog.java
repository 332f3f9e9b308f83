/*
 * Builds a dialog with a title, a content area and a single confirm button. onCreate inflates the
 * frame, sets the title, lays out the center area and bottom bar, wires the confirm click and then
 * calls the overridable addContentView to fill the center. Confirm dismisses the dialog and calls
 * the BaseDialogClickListener, while cancel() notifies the ICloseDlgListener instead, so the two
 * listeners split the accept and close paths. onContentChanged sets the window width to 90 percent
 * of the screen width.
 */
package com.privino.app.protocol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lorsabex.menghuan.mi.R;

public class GameInnerAgeBaseDialog extends Dialog {
    protected LinearLayout contentLayout;
    protected Button confirmButton;
    protected Button cancelButton;
    protected BaseDialogClickListener onclickListener;
    private TextView titleTv;
    private LayoutInflater inflater;
    protected Context mContext;
    private String tileContent;
    protected String content;
    /**
     * Center-area margins in dp, applied left, top, right and bottom as 20, 2, 20 and 4.
     */
    private static final int centerLaoutTopMarging = 2;
    private static final int centerLaoutBottomMarging = 4;
    private static final int centerLaoutLeftMarging = 20;
    private static final int centerLaoutRightMarging = 20;
    private static final String TAG = "ProtocolBaseDialog";
    private ICloseDlgListener iCloseDlgListener = null;
    /**
     * A negative value means unset; addContentView applies the alpha only when it is 0 or more.
     */
    private float contentAlpha = -1;

    public enum ButtonType {
        CONFIRM,
        CANCEL
    }

    public static interface BaseDialogClickListener {
        void performConfirm(View view);
    }

    public GameInnerAgeBaseDialog(Context context, String titleContent, String content) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.tileContent = titleContent;
        this.content = content;
    }

    @Override
    public void cancel() {
        super.cancel();
        if (iCloseDlgListener != null) {
            iCloseDlgListener.onCloseDlg();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = this.getWindow();
        // requestFeature has to come before setContentView; Android rejects it once content has
        // been added.
        w.requestFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(mContext);
        LinearLayout mainLayout = (LinearLayout) inflater.inflate(
                R.layout.dialog_protocol, null);
        this.setContentView(mainLayout);

        titleTv = (TextView) this.findViewById(R.id.uniform_dialog_title);
        titleTv.setText(tileContent);
        contentLayout = (LinearLayout) findViewById(R.id.center_layout);
        // Without the center layout the method stops here, so no bottom bar, confirm button or
        // content view is added.
        if (contentLayout == null) {
            return;
        }
        TableLayout.LayoutParams pramas = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A weight of 50 for the center against 1 for the bottom bar gives nearly all spare height
        // to the content.
        pramas.weight = 50;
        pramas.setMargins(
                (int) UiHelper.dp2px(mContext, centerLaoutLeftMarging),
                (int) UiHelper.dp2px(mContext, centerLaoutTopMarging),
                (int) UiHelper.dp2px(mContext, centerLaoutRightMarging),
                (int) UiHelper.dp2px(mContext, centerLaoutBottomMarging));
        contentLayout.setLayoutParams(pramas);

        View bottomView = inflater.inflate(R.layout.protocol_base_dialog_bottom2, null);
        TableLayout.LayoutParams bottomViewlp = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) UiHelper.dp2px(mContext, 40));
        bottomViewlp.weight = 1;
        bottomViewlp.setMargins((int) UiHelper.dp2px(mContext, 15),
                (int) UiHelper.dp2px(mContext, 12), (int) UiHelper.dp2px(mContext, 15),
                (int) UiHelper.dp2px(mContext, 12));

        bottomView.setLayoutParams(bottomViewlp);
        mainLayout.addView(bottomView);
        confirmButton = (Button) mainLayout.findViewById(R.id.base_okBtn3);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss does not route through cancel, so confirming never fires the
                    // ICloseDlgListener.
                    dismiss();
                    // The field is read at click time, so a listener set after onCreate, as
                    // GameInnerAgeDialog does, still takes effect.
                    if (onclickListener != null) {
                        onclickListener.performConfirm(v);
                    }
                }
            });
        }

        // Called last, so subclasses fill contentLayout only after its layout params are set;
        // GameInnerAgeDialog overrides it.
        addContentView();
    }

    public void setOnclickListener(final BaseDialogClickListener onclickListener) {

        this.onclickListener = onclickListener;
    }

    protected void addContentView() {

        // Default center content: inflates age_dialog_content and shows the content string with 12
        // dp of bottom padding.
        View centerView = inflater.inflate(R.layout.age_dialog_content, null);
        TextView centerContent = (TextView) centerView.findViewById(R.id.center_content_age);
        centerContent.setText(content);
        centerContent.setPadding(0, 0, 0, (int) UiHelper.dp2px(mContext, 12));
        if (contentAlpha >= 0) {
            centerContent.setAlpha(contentAlpha);
        }
        contentLayout.addView(centerView);
    }

    protected void addCenterView(View v) {
        // The null checks let this do nothing when onCreate returned early or the caller passed no
        // view.
        if (contentLayout != null && v != null) {
            contentLayout.addView(v);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window w = this.getWindow();
        if (w != null) {
            WindowManager.LayoutParams params = w.getAttributes();
            double f = 0.9;
            // For example, a 1080-pixel-wide screen gives a 972-pixel dialog; the height is left
            // unchanged.
            params.width = (int) (UiHelper.getScreenWidth(mContext) * f);
            w.setAttributes(params);
        }
    }

    public void setTitle(String tips) {
        // titleTv is set only in onCreate, so a call before that just logs and onCreate later
        // shows the constructor's title.
        if (titleTv != null) {
            titleTv.setText(tips);
        } else {
            Log.d(TAG, "titleTv ==null");
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (titleTv != null) {
            titleTv.setText(titleId);
        } else {
            Log.d(TAG, "titleTv ==null");
        }
    }

    public void setICloseDlgListener(ICloseDlgListener listener) {
        this.iCloseDlgListener = listener;
    }

}
