/*
 * Shows an audit screen holding a text view and a hidden progress section. A test button swaps the
 * text for the progress section at a fixed 40% on one press and swaps back on the next. The back
 * button closes the screen. init sets the title and then binds the views from the layout named by
 * getLayoutId.
 */
package com.alvatix.lawunion.service.activity.conferenceguidebook;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvatix.base.view.TitleView;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeTitleActivity;

/**
 * 会议指南 审核
 */
public class AttendMeetingAuditActivity extends ThemeTitleActivity {

    private TextView attend_meeting_audit_text;
    private TextView attend_meeting_audit_progress_percentage;
    private LinearLayout attend_meeting_audit_progress_layout;
    private ProgressBar attend_meeting_audit_progress;
    private Button attend_meeting_audit_back;
    private Button attend_meeting_audit_test;

    /**
     * Toggle flag for the test button: 0 means the text is shown and progress hidden, 1 the
     * reverse; any nonzero value is handled as the progress-shown state.
     */
    int progressState = 0;

    @Override
    protected void init(TitleView titleView) {
        titleView.setTitle("审核");
        initView();
    }

    public void initView() {
        attend_meeting_audit_text = findViewById(R.id.attend_meeting_audit_text);
        attend_meeting_audit_progress_percentage = findViewById(R.id.attend_meeting_audit_progress_percentage);
        attend_meeting_audit_progress_layout = findViewById(R.id.attend_meeting_audit_progress_layout);
        attend_meeting_audit_progress = findViewById(R.id.attend_meeting_audit_progress);
        attend_meeting_audit_back = findViewById(R.id.attend_meeting_audit_back);
        attend_meeting_audit_test = findViewById(R.id.attend_meeting_audit_test);

        // The progress section starts hidden, so the first press, with progressState at 0, is the
        // one that reveals it.
        attend_meeting_audit_progress_layout.setVisibility(View.GONE);


        attend_meeting_audit_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        attend_meeting_audit_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressState == 0) {
                    attend_meeting_audit_progress_layout.setVisibility(View.VISIBLE);
                    attend_meeting_audit_text.setVisibility(View.GONE);

                    // With a max of 100, a progress of 40 fills 40 of 100 units, which matches the
                    // "40%" label set just below.
                    attend_meeting_audit_progress.setMax(100);
                    attend_meeting_audit_progress.setProgress(40);

                    attend_meeting_audit_progress_percentage.setText(40 + "%");
                    progressState = 1;

                } else {
                    // Every press after a reveal lands here and resets the flag, so presses
                    // alternate: 0→1 shows 40%, then 1→0 shows the text again.
                    attend_meeting_audit_progress_layout.setVisibility(View.GONE);
                    attend_meeting_audit_text.setVisibility(View.VISIBLE);
                    progressState = 0;
                }
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attend_meeting_audit;
    }


}
