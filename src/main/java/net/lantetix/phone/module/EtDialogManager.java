/*
 * Gathers the app's dialog helpers: a shared AlertDialog.Builder factory with the app theme,
 * listener interfaces for one, two and three buttons and for an email field, and small holder
 * classes that are filled through setters and then turned into a dialog by create. Button clicks
 * go to separate listener objects that are given the holder itself. InvoiceWinningDialog and
 * SimpleDialog build plain Dialog windows from their own layouts instead of an AlertDialog.
 */
package net.lantetix.phone.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.lantetix.module.common.extensions.EtStringExtensionsKtKt;
import net.lantetix.module.common.helper.FormatChecker;
import net.lantetix.module.utils.EtEnvironment;
import net.lantetix.phone.R;
import net.lantetix.phone.module.imageloader.EtImageLoader;

// [宣告] ====================================================
/**
 * EtDialogManager
 */
public class EtDialogManager {
    // [公用函式] ================================================
    /**
     * 產生通用的 AlertDialogBuilder, 以保持全力通用的一致性
     */
    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        // Every AlertDialog built in this class comes from this builder, so all of them get
        // EtAlertDialogTheme.
        return new AlertDialog.Builder(context, R.style.EtAlertDialogTheme);
    }


    /**
     * Alert Dialog 保護 Dismiss
     * 其內並無特殊功能。
     */
    public static void safeDismissDialog(AlertDialog dialog) {
        // Null is accepted and ignored, so callers can pass a dialog that was never created.
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    // [成員函式] ================================================
    public interface IDlgClickListener {
        /**
         * Two-button callback; the arguments match DialogInterface.OnClickListener.onClick, the
         * dialog and the clicked button.
         */
        public void onClickPositive(DialogInterface dialog, int which);
        public void onClickNegative(DialogInterface dialog, int which);
    }

    public interface IDlgClickListener2 {
        /**
         * Single-button form, the type OneButtonDialog keeps as its click listener.
         */
        public void onClickPositive(DialogInterface dialog, int which);
    }

    public interface IDlgClickListener3 {
        /**
         * Three-button form, used by CommonAlertDialog for its positive, negative and neutral
         * buttons.
         */
        public void onClickPositive(DialogInterface dialog, int which);
        public void onClickNegative(DialogInterface dialog, int which);
        public void onClickNeutral(DialogInterface dialog, int which);
    }

    // 郵件編輯，目前只判斷Email正確與否
    public interface IEmailEditTextDlgClickListener {
        public void onClickPositive(DialogInterface dialog, int which, String email, boolean bValid);
        public void onClickNegative(DialogInterface dialog, int which);
    }


    /**
     * Text and listener holder for a themed AlertDialog with up to three buttons; fields are set
     * first, then create builds the dialog.
     */
    public static class CommonAlertDialog {
        public String title;
        public CharSequence message;   // HTML
        public String positiveText;
        public String negativeText;
        public String neutralText;
        public IDlgClickListener3 dlgClickListener;

        /* Session: Activity Create --------------------------------------------------------------*/
        public AlertDialog create(Activity activity) {
            // Only forwards to create(Context); subclasses such as PhotoVerificationDialog
            // override this overload to fill the fields before delegating.
            return create((Context) activity);
        }

        public AlertDialog create(Context context) {
            AlertDialog.Builder dlgBuilder = createAlertDialogBuilder(context);
            dlgBuilder.setTitle(title).setMessage(message);

            // With no button text at all the dialog stays cancelable, so the back key can close
            // it; once any button is shown it closes only through a button. For example, positive
            // "OK" with negative and neutral null gives a non-cancelable dialog with one OK
            // button.
            if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText) && TextUtils.isEmpty(neutralText)) {
                dlgBuilder.setCancelable(true);
            } else {
                dlgBuilder.setCancelable(false);

                // TextUtils.isEmpty treats null and "" alike, so either value leaves that button
                // out.
                if (!TextUtils.isEmpty(positiveText)) { dlgBuilder.setPositiveButton(positiveText, new CommonDialogPositiveListener(this));}
                if (!TextUtils.isEmpty(negativeText)) { dlgBuilder.setNegativeButton(negativeText, new CommonDialogNegativeListener(this));}
                if (!TextUtils.isEmpty(neutralText)) {  dlgBuilder.setNeutralButton(neutralText, new CommonDialogNeutralListener(this));}
            }

            // create only builds the dialog; the caller still has to show it.
            return dlgBuilder.create();
        }
        /* // Session: Activity Create -------------------------------------------------------------*/



        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(CharSequence message) {
            this.message = message;
        }

        public void setDlgClickListener(IDlgClickListener3 dlgClickListener) {
            this.dlgClickListener = dlgClickListener;
        }

        /**
         * Pass null or an empty string for any button that should not appear.
         */
        public void setButtonTexts(String positive, String negative, String neutral) {
            positiveText = positive;
            negativeText = negative;
            neutralText = neutral;
        }
    }


    /*
     * 一般單個按鈕的對話框
     */
    public static class OneButtonDialog {

        public String title;
        public String message;
        public String buttonText;
        public EtDialogManager.IDlgClickListener2 dlgClickListener;

        public OneButtonDialog() {
        }

        public AlertDialog create(Context context) {
            // The default confirm text is written into the field, so later create calls reuse it
            // instead of reading the resource again.
            if ( buttonText == null )
                buttonText = context.getResources().getString( R.string.dlg_btn_confirm );

            AlertDialog.Builder dlgBuilder = createAlertDialogBuilder(context);
            // Not cancelable: the single button is the only way to close it.
            dlgBuilder.setTitle( title )
                    .setMessage( message )
                    .setCancelable( false )
                    .setPositiveButton( buttonText, new OneButtonPositiveListener(this) );

            return dlgBuilder.create();
        }



        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setDlgClickListener(IDlgClickListener2 dlgClickListener) {
            this.dlgClickListener = dlgClickListener;
        }
    }



    /*
     * 登入請求確認視窗
     *
     */
    public static class LoginRequestDialog {
        public final String tag = LoginRequestDialog.class.getSimpleName();
        /**
         * Null by default; the Later button still shows, and an AlertDialog button with no
         * listener just closes the dialog.
         */
        public DialogInterface.OnClickListener negativeListener = null;
        /**
         * Only setBundle writes this; create(Fragment, ...) hands its own bundle argument to the
         * listener instead.
         */
        public Bundle bundle = null;
        public LoginRequestDialog() {
        }

        /**
         * The three create overloads share title, message and buttons and differ only in the
         * object that handles the OK click: one given a Context, one an Activity with a request
         * code, one a Fragment with a request code and bundle.
         */
        public AlertDialog create(Context context) {
            AlertDialog.Builder dlgBuilder = createBaseBuilder(context);
            // 按確定時到member 進行登入動作
            dlgBuilder.setPositiveButton(context.getString(R.string.dlg_btn_ok),
                new LoginRequestMemberLaunchListener(this, context)
            );
            dlgBuilder.setNegativeButton(context.getString(R.string.dlg_btn_later), negativeListener);
            return dlgBuilder.create();
        }

        public AlertDialog create(Activity activity, int requestCode) {
            AlertDialog.Builder dlgBuilder = createBaseBuilder(activity);

            dlgBuilder.setPositiveButton(activity.getString(R.string.dlg_btn_ok),
                new LoginRequestActivityListener(this, activity, requestCode)
            );
            dlgBuilder.setNegativeButton(activity.getString(R.string.dlg_btn_later), negativeListener);
            return dlgBuilder.create();
        }

        public AlertDialog create(Fragment fragment, int requestCode, Bundle bundle) {
            // The fragment must be attached, since getContext() is null otherwise and reading the
            // strings would fail.
            AlertDialog.Builder dlgBuilder = createBaseBuilder(fragment.getContext());

            dlgBuilder.setPositiveButton(fragment.getString(R.string.dlg_btn_ok),
                new LoginRequestFragmentListener(this, fragment, requestCode, bundle)
            );
            dlgBuilder.setNegativeButton(fragment.getString(R.string.dlg_btn_later), negativeListener);
            return dlgBuilder.create();
        }

        /**
         * Title and message come from resources, and the dialog is not cancelable, so one of the
         * two buttons must be chosen.
         */
        public static AlertDialog.Builder createBaseBuilder(Context context) {
            AlertDialog.Builder dlgBuilder = createAlertDialogBuilder(context);
            dlgBuilder.setTitle(context.getString(R.string.member_title_not_login)
            ).setMessage(context.getString(R.string.member_login_request_dialog_message)
            ).setCancelable(false);
            return dlgBuilder;
        }

        // region: [ 登入請求確認視窗 Setters ]
        public LoginRequestDialog setNegativeClickListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }
        // endregion
    }



    /**
     * Builds an untitled Dialog from dlg_simple_img_text showing a rounded image and a message,
     * closed only through its button.
     */
    public static class InvoiceWinningDialog {
        public DialogInterface.OnDismissListener dismissListener;
        public @Nullable String winningImgUrl;
        public CharSequence message;

        public Dialog create(Context context) {
            final Dialog dialog = new Dialog( context );
            // requestWindowFeature has to come before setContentView, or Android throws.
            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
            // A transparent window background removes the default window frame behind the layout.
            dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
            dialog.setCancelable( false );
            dialog.setContentView( R.layout.dlg_simple_img_text );

            ImageView imageView = (ImageView)dialog.findViewById( R.id.simple_img );

            // 發票中獎對話視窗的圖片永遠是圓角的。
            RoundedCornersTransformation r = new RoundedCornersTransformation( context.getResources().getDimensionPixelSize( R.dimen.invoice_radius_check_price_image ), 0 );

            // The memory cache stays on and the disk cache keeps the transformed resource.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache( false ) // false: 使用記憶體快取
                    .diskCacheStrategy( DiskCacheStrategy.RESOURCE )
                    .transform( r )
                    ;

            // A null or empty URL loads the bundled bg_invoice_won image; otherwise the URL is
            // loaded with that same drawable as the error fallback, so a failed download still
            // shows it.
            if ( TextUtils.isEmpty( winningImgUrl ) ) {
                EtImageLoader.Companion.with( context ).load( R.drawable.bg_invoice_won ).apply( options ).into( imageView );
            }
            else {
                EtImageLoader.Companion.with( context ).load( winningImgUrl ).apply( options.error( R.drawable.bg_invoice_won ) ).into( imageView );
            }

            ((TextView)dialog.findViewById( R.id.simple_message )).setText( message );
            ((Button)dialog.findViewById( R.id.simple_button )).setOnClickListener(v -> {
                // dismissListener is never registered on the dialog, so it is called by hand here
                // and fires only when this button closes the dialog.
                dialog.dismiss();
                if ( dismissListener != null ) {
                    dismissListener.onDismiss( dialog );
                }
            });
            return dialog;
        }

        public void setWinningImgUrl(@Nullable String winning_img_url) {
            winningImgUrl = winning_img_url;
        }

        public void setMessage(CharSequence message) {
            this.message = message;
        }

        public void setDismissListener(DialogInterface.OnDismissListener l) {
            this.dismissListener = l;
        }
    }


    /*
     * 簡單按完即關閉的 Dialog
     */
    public static class SimpleDialog {
        /**
         * Kept so dismiss() can close the last dialog created; each create call replaces it.
         */
        public Dialog dialog;
        public CharSequence message;
        /**
         * Stored by setDlgClickListener; the button itself gets simpleDialogClickListener, which
         * is built with this holder.
         */
        public View.OnClickListener clickListener;

        public Dialog create(Context context) {
            dialog = new Dialog( context, R.style.EtDialogTheme );
            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
            dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
            dialog.setCancelable( false );
            dialog.setContentView( R.layout.dlg_simple_text );

            ((TextView)dialog.findViewById( R.id.simple_message )).setText( message );
            ((Button)dialog.findViewById( R.id.simple_button )).setOnClickListener( simpleDialogClickListener );

            return dialog;
        }



        public void setMessage(CharSequence message) {
            this.message = message;
        }

        public void setDlgClickListener(View.OnClickListener listener) {
            clickListener = listener;
        }

        /**
         * Clearing the field makes repeated calls do nothing.
         */
        public void dismiss() {
            if ( dialog != null ) {
                dialog.dismiss();
                dialog = null;
            }
        }


        public final SimpleDialogClickListener simpleDialogClickListener = new SimpleDialogClickListener(this);
    }



    public static class PhotoVerificationDialog extends CommonAlertDialog {
        public final String tag = PhotoVerificationDialog.class.getSimpleName();

        @Override
        public AlertDialog create(Activity activity) {
            // Only this Activity overload fills title, HTML message, button texts and listener;
            // calling the inherited create(Context) directly uses whatever was set before.
            setTitle( activity.getString( R.string.member_mobile_phone_number_verification ) );
            setMessage( EtStringExtensionsKtKt.fromHtml( activity.getString( R.string.member_phone_verification_dialog_message ) ) );

            final String positiveText = activity.getString( R.string.dlg_verify );
            final String negativeText = activity.getString( R.string.dlg_next_time );
            // Neutral is null, so two buttons show and the dialog is not cancelable.
            setButtonTexts(positiveText, negativeText, null);

            setDlgClickListener(new PhotoVerificationDialogListener(this, activity, positiveText, negativeText));

            return super.create(activity);
        }
    }

    /*
     * 郵件編輯 Dialog
     * 預設為編輯郵件地址，有正確格式判斷，可點選確定或關閉，按下確定後有回調傳出編輯後的Email字串和規則的正確與否
     */
    public static class EmailEditTextDialog {
        /**
         * Defaults to an email-address input variation; setInputType replaces it before create.
         */
        public int inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        /**
         * Passed to FormatChecker.isValid; 0 turns validation off in validateInput.
         */
        public int inputValidType = 4;
        public String hint = "";
        public String text = "";
        /**
         * Assigned in create, so validateInput must not run before create.
         */
        public TextInputEditText inputEdit;
        public IEmailEditTextDlgClickListener dlgClickListener;

        @SuppressLint("InflateParams")
        public AlertDialog create(Context context) {
            AlertDialog.Builder dlgBuilder = createAlertDialogBuilder(context);
            // Inflated without a parent because setView attaches it later; the lint warning about
            // that is suppressed.
            View layout = LayoutInflater.from(context).inflate(R.layout.dlg_edit_text, null, false);
            final TextInputLayout inputLayout = (TextInputLayout) layout.findViewById(R.id.input_container);

            inputLayout.setHint(hint);
            inputEdit = layout.findViewById(R.id.input);
            inputEdit.setInputType(inputType);
            inputEdit.setText(text);
            // Focus here together with SOFT_INPUT_STATE_VISIBLE below makes the keyboard open with
            // the dialog.
            inputEdit.requestFocus();

            // Autofill hints exist only from Android O onward.
            if( EtEnvironment.isAtLeastVersionO ) {
                inputEdit.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
            }

            // 使用TextChangeListener，在Email格式錯誤時在下方顯示提示
            inputEdit.addTextChangedListener(new EmailTextWatcher(this, context));

            dlgBuilder.setView(layout);
            dlgBuilder.setPositiveButton(R.string.dlg_btn_confirm, new EmailDialogPositiveListener(this));
            dlgBuilder.setNegativeButton(R.string.dlg_btn_cancel, new EmailDialogNegativeListener(this));

            // 第一次進來，在有資料的狀況下，做一次Email格式判別
            validateInput(context);

            AlertDialog dlg = dlgBuilder.create();
            dlg.setOnDismissListener(new EmailDialogDismissListener(this));
            // 顯示軟鍵盤
            dlg.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
            return dlg;
        }

        public final void validateInput(Context context) {
            // getText can return null, which is treated as an empty string.
            final String text = (inputEdit.getText() != null) ? inputEdit.getText().toString() : "";
            // An empty field clears any error; a non-empty one is checked with inputValidType
            // unless that is 0, in which case any earlier error stays. The check's boolean result
            // is not used here.
            if ( text.equals( "" ) ) {
                FormatChecker.clearError( inputEdit );
            }
            else if ( inputValidType != 0 ) {
                FormatChecker.isValid( context, inputValidType, inputEdit );
            }
        }

        public void setDlgClickListener(IEmailEditTextDlgClickListener listener) {
            dlgClickListener = listener;
        }

        /**
         * Setters take effect only on the next create call.
         */
        public void setInputType(int type) {
            inputType = type;
        }

        public void setEditTextString(String initialText) {
            text = initialText;
        }

        public void setInputValidType(int type) {
            inputValidType = type;
        }

        public void setHint(String hintString) {
            hint = hintString;
        }
    }
}
