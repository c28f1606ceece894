/*
 * Edits one piece of text: it prefills the box from the "content" extra and, on the complete
 * action, returns the trimmed text as RESULT_OK and closes.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;

/**
 * 编辑图片下的文字：打开时带入"content"，完成时把编辑后的文字作为"content"返回
 */
public class TopicTextEditActivity extends BaseTitleBarActivity {
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_text_edit);
        titleBar.setTitle("编辑文字");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        etContent = (EditText) findViewById(R.id.et_content);
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            etContent.setText(content);
            // Puts the caret after the prefilled text so typing continues at its end.
            etContent.setSelection(content.length());
        }
        titleBar.setRightText(R.string.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned text is trimmed, so "  hi " comes back as "hi" and text that is
                // only spaces comes back empty. This click is the only place in this class that
                // sets a result.
                setResult(RESULT_OK, new Intent().putExtra("content", etContent.getText().toString().trim()));
                finish();
            }
        });
    }
}
