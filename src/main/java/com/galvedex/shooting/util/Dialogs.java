/*
 * Builds and shows the app's modal dialogs and a few view helpers. The name and comment dialogs
 * share the dialog_view layout and differ only in the listeners on its buttons: showNameDialog
 * passes its mode through the positive button's tag to SaveNameListener, and showCommentDialog
 * hands the target and three stores to CommentSaveListener. The static lastInput carries comment
 * text between comment dialogs and CommentSaveListener reads and writes it. The read-only shot
 * info dialog and the message dialog close through KeyboardDismissListener and
 * DismissDialogListener.
 */
package com.galvedex.shooting.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.data.ShotsStore;
import com.galvedex.shooting.data.FinalMatchShotStore;
import com.galvedex.shooting.data.ShootingConditionStore;
import com.galvedex.shooting.data.AmmunitionStore;
import com.galvedex.shooting.data.ShootingRangeStore;
import com.galvedex.shooting.data.TieBrokerStore;
import com.galvedex.shooting.data.EquipmentStore;
import com.galvedex.shooting.model.Series2;
import com.galvedex.shooting.model.ShotDetail;
import com.galvedex.shooting.model.Shots;

public class Dialogs {

    /**
     * Last comment text entered in the comment dialog.
     */
    public static String lastInput = "";

    /**
     * Dismisses the supplied ProgressDialog instance.
     */
    public static void dismissProgress(ProgressDialog dialog) {
        // Callers can pass a dialog that was never created; a null is ignored instead of throwing.
        if (dialog != null) {
            // Dismissing only while showing makes repeated calls harmless.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Display a progress dialog
     */
    public static void showProgress(ProgressDialog dialog, String title, String msg) {
        dialog.setMessage(msg);
        // Indeterminate, not cancelable and not closed by outside touch, so the back key and taps
        // cannot close it and it stays up until code dismisses it, for example through
        // dismissProgress.
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Display an input dialog for entering item name
     */
    public static void showNameDialog(final Context context,
                                      int mode,
                                      long itemId,
                                      String defaultValue,
                                      Runnable onDone) {

        final Dialog dialog = new Dialog(context);

        dialog.dismiss();


        // Android requires window features to be requested before setContentView, so this call has
        // to stay ahead of the layout being set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.dialog_view, null);
        UiUtils.applyFontRecursively(context, v, "open_sans_reg.ttf");
        dialog.setContentView(v);

        //Set up dialog view attributes (text, buttons etc)
        TextView messageLbl = (TextView) v.findViewById(R.id.tv_dialog_title);
        EditText input = (EditText) v.findViewById(R.id.et_input_name);
        Button btnNegative = (Button) v.findViewById(R.id.btn_negative);
        Button btnPositive = (Button) v.findViewById(R.id.btn_positive);

        //Configure validation for input field
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
        // Entries are capped at 20 characters, and the UiUtils filter comes first in the array, so
        // it sees each edit before the length cap does.
        InputFilter inputFilter = UiUtils.createInputFilter("PAN");
        input.setFilters(new InputFilter[]{inputFilter, lengthFilter});
        // The visible-password variation with no-suggestions stops the keyboard from offering word
        // suggestions, while cap-sentences still starts the name with a capital.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        //Add callback to input field
        UiUtils.setSelectionMenuCallback(input);


        //Create storage instance used during insert
        EquipmentStore equipmentDb = new com.galvedex.shooting.data.EquipmentRepository(context);
        // All four stores are built on every call because the mode is only resolved later, when
        // SaveNameListener switches on it.
        AmmunitionStore ammunitionDb = new com.galvedex.shooting.data.AmmunitionRepository(context);
        ShootingConditionStore conditionDb = new com.galvedex.shooting.data.ShootingConditionRepository(context);
        ShootingRangeStore rangeDb = new com.galvedex.shooting.data.ShootingRangeRepository(context);


        //Set input and title according to mode in which
        //dialog is requested
        if (mode == 0) {
            // Mode 0 is equipment, 1 ammunition, 2 shooting range and 3 shooting condition; an
            // itemId above zero picks the update title, zero or less the add title. Any other mode
            // leaves the layout's default hint and title.
            input.setHint(R.string.hint_equipment);
            messageLbl.setText((itemId > 0) ?
                    R.string.update_equipment : R.string.add_equipment);
        } else if (mode == 1) {
            input.setHint(R.string.hint_amunation);
            messageLbl.setText((itemId > 0) ?
                    R.string.update_amunation : R.string.add_amunation);
        } else if (mode == 3) {
            input.setHint(R.string.hint_shooting_condition);
            messageLbl.setText((itemId > 0) ?
                    R.string.update_shooting_condition : R.string.add_shooting_condition);
        } else if (mode == 2) {
            input.setHint(R.string.hint_shooting_range);
            messageLbl.setText((itemId > 0) ?
                    R.string.update_shooting_range : R.string.add_shooting_range);
        }
        // defaultValue must not be null, since trim is called on it directly; pass an empty string
        // for a new item.
        input.setText(defaultValue.trim());
        input.addTextChangedListener(new EditTextWatcher(input));

        // SaveNameListener reads this tag back with Integer.parseInt to choose its switch case, so
        // the tag must stay the plain decimal mode, for example "2" for a range.
        btnPositive.setTag(Integer.toString(mode));//indicate mode
        btnPositive.setText(R.string.btn_ok);
        //Inject the onDone callback into an OnClickListener object
        btnPositive.setOnClickListener(new SaveNameListener(
                input,
                context,
                itemId,
                equipmentDb,
                onDone,
                dialog,
                ammunitionDb,
                conditionDb,
                rangeDb));

        btnNegative.setText(R.string.btn_cancel);
        // Cancel closes the dialog without saving, and onDone is not run.
        btnNegative.setOnClickListener(new CancelDialogListener(dialog));


        //Display dialog after View has been initialized
        dialog.show();
    }

    /**
     * Slide in the supplied View
     *
     * @param view    to animate
     */
    public static void slideInView(Context context, View view) {
        Animation in = AnimationUtils.loadAnimation(context, R.anim.slider_up);
        view.setAnimation(in);
        // The animation is attached first, so it plays as the view becomes visible.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Slide out the supplied View
     *
     * @param view    to animate
     */
    public static void slideOutView(Context context, View view) {
        Animation out = AnimationUtils.loadAnimation(context, R.anim.slider_down);
        view.setAnimation(out);

        // An ImageButton keeps its current visibility after the animation is attached; any other
        // view is set to GONE and stops taking layout space.
        if (!(view instanceof ImageButton)) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Displays the comment of a shot in a read-only dialog box
     */
    public static void showShotInfoDialog(final Context context,
                                          final Object targetToUpdate,
                                          String Btntitle) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View v = inflater.inflate(R.layout.dialog_view, null);
        UiUtils.applyFontRecursively(context, v, "open_sans_reg.ttf");
        dialog.setContentView(v);
        // The field is read-only here, so the keyboard is kept hidden when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        EditText input = (EditText) dialog.findViewById(R.id.et_input_name);
        Button btnNegative = (Button) dialog.findViewById(R.id.btn_negative);
        // Only one button is shown; the weight set below lets the positive button expand within
        // its LinearLayout row.
        btnNegative.setVisibility(View.GONE);
        Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);

        // The string decides the cast: "finalMatch" expects a ShotDetail, and any other value
        // expects a Shots, so a target of another type throws a ClassCastException.
        if (Btntitle.equals("finalMatch")) {
            final ShotDetail shotDetail = (ShotDetail) targetToUpdate;
            input.setText(shotDetail.getComment());
            title.setText("Shot No.: " + shotDetail.getShotNo());
        } else {
            final Shots targetShot = (Shots) targetToUpdate;
            input.setText(targetShot.getComment());
            title.setText("Shot No.: " + targetShot.getShotNo());
        }

        // Disabling the field keeps the comment read-only.
        input.setEnabled(false);

        btnPositive.setText(R.string.btn_ok);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
        params.weight = 1.0f;
        btnPositive.setLayoutParams(params);
        //Inject the onDone callback into an OnClickListener object
        btnPositive.setOnClickListener(
                new KeyboardDismissListener(context, dialog));

        //Display dialog after View has been initialized
        dialog.show();
    }

    /**
     * Trigger the infamous Comment dialog window.
     */
    public static void showCommentDialog(final Context context, final Object targetToUpdate, boolean isShotedit, long shotNumber) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View v = inflater.inflate(R.layout.dialog_view, null);
        UiUtils.applyFontRecursively(context, v, "open_sans_reg.ttf");
        dialog.setContentView(v);

        TextView title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        EditText input = (EditText) dialog.findViewById(R.id.et_input_name);
        Button btnNegative = (Button) dialog.findViewById(R.id.btn_negative);
        Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);

        // All three stores are created, and CommentSaveListener writes through the one that
        // matches the target's runtime type.
        ShotsStore shotDb = new com.galvedex.shooting.data.ShotsRepository(context);
        FinalMatchShotStore finalMatchDb = new com.galvedex.shooting.data.FinalMatchShotRepository(context);
        TieBrokerStore tieMatchDb = new com.galvedex.shooting.data.TieBrokerRepository(context);

        // The hint shows the shotNumber argument, not a number read from the target. A target of
        // any other type leaves the default title and hint, and OK then only closes the dialog.
        if (targetToUpdate instanceof Shots) {
            input.setHint("Shot No : " + shotNumber);
            title.setText("Enter Comment");
        } else if (targetToUpdate instanceof ShotDetail) {
            input.setHint("Shot No : " + shotNumber);
            title.setText("Enter Comment final match shot");
        } else if (targetToUpdate instanceof Series2) {
            input.setHint("Shot No : " + shotNumber);
            title.setText("Enter Comment tie match shot");
        }
        input.addTextChangedListener(new EditTextWatcher(input));

        btnPositive.setText(R.string.btn_ok);
        //Inject the onDone callback into an OnClickListener object
        btnPositive.setOnClickListener(new CommentSaveListener(context, targetToUpdate, input, dialog, shotDb, finalMatchDb, tieMatchDb));

        btnNegative.setText(R.string.btn_cancel);
        // Cancel hides the keyboard before closing and leaves lastInput as it was.
        btnNegative.setOnClickListener(new KeyboardCancelListener(context, dialog));

        //Disable touch input on modal window
        dialog.setCanceledOnTouchOutside(false);

        //Display dialog after View has been initialized
        dialog.show();
    }

    public static void showMessageDialog(Context context, String title, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key cannot close this dialog, so the OK button's DismissDialogListener is the
        // only way out.
        dialog.setCancelable(false);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.dialog_display_view, null);
        UiUtils.applyFontRecursively(context, v, "open_sans_reg.ttf");
        dialog.setContentView(v);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_disp_dialog_title);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_alert_msg);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_neutral);

        // Both strings are trimmed before display, so neither title nor msg may be null.
        tv_title.setText(title.trim());
        tv_msg.setText(msg.trim());
        btn_ok.setText(R.string.btn_ok);

        //Inject the onDone callback into an OnClickListener object
        btn_ok.setOnClickListener(new DismissDialogListener(dialog));

        //Display dialog after View has been initialized
        dialog.show();
    }
}
