// Stand-in for the otptextview library (not served here): one numeric text field that holds the
// typed OTP and colours it for the error and success states.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpTextView extends EditText {

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public String getOTP() {
        return getText().toString();
    }

    public void showError() {
        setTextColor(Color.RED);
    }

    public void showSuccess() {
        setTextColor(Color.rgb(0, 128, 0));
    }
}
