/*
 * Checks both fields locally, then posts the account and password and gives the response to the
 * callback built by UserPrefs.reply, which calls either onSuccess or onFailure. The account is
 * trimmed, but the password is sent exactly as typed, so its spaces count.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.BaseBean;
import com.ixnetra.xkxsns.bean.UserInfo;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.util.ToastHelper;
import com.koushikdutta.ion.Ion;

/**
 * Logs in with account and password. A login the server accepts stores the session and closes the
 * screen with RESULT_LOGGED_IN; a refused one shows the server's message.
 */
public class LoginActivity extends BaseTitleBarActivity implements View.OnClickListener {
    /**
     * A result code different from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell
     * a login apart from backing out.
     */
    public static final int RESULT_LOGGED_IN = 324;

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        titleBar.setTitle("登录");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        // An account of only spaces is empty after trim and is refused here, and no request is
        // sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastHelper.show(R.string.input_account_password);
            return;
        }
        Ion.with(this).load(ApiUrls.ecstoreLoginUrl)
                .setBodyParameter("account", account)
                .setBodyParameter("password", password)
                .as(UserInfo.class).setCallback(UserPrefs.reply(new UserPrefs.ApiCallback() {
            @Override
            public void onSuccess(BaseBean bean) {
                setResult(RESULT_LOGGED_IN);
                finish();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastHelper.show(errorMsg);
            }
        }));
    }
}
