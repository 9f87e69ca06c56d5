/*
 * Lets the user either pick a saved border image or draw a new one, then returns the chosen file
 * path to the caller. The layout is built in code inside a CustomBorderPanel: a horizontal list of
 * files from borderDir, a square drawing canvas with a clear button, a stroke-width seek bar and
 * an apply button. Picking a list item, or applying a non-empty drawing, ends in finishWithResult,
 * which returns selectedPath under "data_intent" with RESULT_OK. Applying renders the path on a
 * worker thread and saves a 100×100 PNG before finishing. isCanvasEmpty is shared between the
 * canvas callback, the clear button and apply.
 */
package com.welnotix.launcher.view.led.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.LauncherUtils2;
import com.welnotix.launcher.utils.PrefsStore;

import adapter.BorderAdapter;

import app.dialog.LoadingDialog;

import app.notification.SeekBarView;

import app.ui.border.CustomBorderPanel;

import app.widget2.DrawCanvasView;

import java.io.File;
import java.util.ArrayList;

public class CustomBorderActivity extends BaseActivityOverlayNotification {
    /**
     * selectedPath is set by onItemSelected or by startSaving, and finishWithResult reads it.
     */
    public String selectedPath, borderDir;
    public ArrayList<String> borderPaths;
    public DrawCanvasView drawView;
    public boolean isCanvasEmpty;

    public CustomBorderPanel rootLayout;
    /**
     * Screen width minus two 15dp margins. For example, a width of 1080 with 15dp at 45px gives a
     * 990px square canvas.
     */
    public int canvasSize;

    public LoadingDialog loadingDialog;
    public View closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new CustomBorderPanel(this);
        setContentView(rootLayout);
        // Must be set before init(), which lists files in this directory.
        borderDir = LauncherUtils.getExternalDataDir(this) + "/border/";
        init();
        loadingDialog = new LoadingDialog(this);
        // The canvas starts empty; the draw callback clears this flag and the close button sets it
        // back.
        isCanvasEmpty = true;
    }

    @SuppressLint("ResourceType")
    public final void init() {
        int widthScreen = getResources().getDisplayMetrics().widthPixels;

        //list border
        RecyclerView listBorder = new RecyclerView(this);
        // RelativeLayout rules refer to these fixed ids (1222 to 1225), so each view needs its
        // own.
        listBorder.setId(1222);
        RelativeLayout.LayoutParams lpListBorder = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.size_list_border));
        // Margins are 1/50 of the screen width, for example 21px on a 1080px screen.
        lpListBorder.setMargins(widthScreen / 50, widthScreen / 50, widthScreen / 50, widthScreen / 50);
        rootLayout.addToCard(listBorder, lpListBorder);

        borderPaths = new ArrayList<>();
        // Without read permission the list stays empty, but the adapter is still attached.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            String[] listFiles = new File(borderDir).list();
            if (listFiles != null && listFiles.length > 0) {
                // Files are added from last to first in the order File.list() returns them.
                for (int i = listFiles.length - 1; i >= 0; i--) {
                    borderPaths.add(borderDir + listFiles[i]);
                }
            }
        }

        BorderAdapter adapter = new BorderAdapter(borderPaths, position -> onItemSelected(position));
        listBorder.setAdapter(adapter);
        listBorder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        //tv draw content
        TextView tvDrawContent = new TextM(this);
        tvDrawContent.setId(1223);
        tvDrawContent.setTextColor(Color.BLACK);
        tvDrawContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) widthScreen * 3 / 100);
        tvDrawContent.setGravity(Gravity.CENTER_HORIZONTAL);
        tvDrawContent.setPadding(widthScreen / 50, widthScreen / 50, widthScreen / 50, widthScreen / 50);
        tvDrawContent.setText(R.string.draw_content);
        RelativeLayout.LayoutParams lpTvDrawContent = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTvDrawContent.addRule(RelativeLayout.BELOW, listBorder.getId());
        rootLayout.addToCard(tvDrawContent, lpTvDrawContent);

        //draw view
        drawView = new DrawCanvasView(this);
        drawView.setId(1224);
        // Runs when the canvas reports content. It enables apply and shows the clear button.
        drawView.setViewCanvasResult(() -> {
            isCanvasEmpty = false;
            closeButton.setVisibility(View.VISIBLE);
        });
        canvasSize = widthScreen - 2 * (int) getResources().getDimension(R.dimen._15dp);
        RelativeLayout.LayoutParams lpDrawView = new RelativeLayout.LayoutParams(canvasSize, canvasSize);
        lpDrawView.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpDrawView.addRule(RelativeLayout.BELOW, tvDrawContent.getId());
        rootLayout.addToCard(drawView, lpDrawView);

        //close button
        closeButton = new View(this);
        closeButton.setBackgroundResource(R.drawable.ic_close_widget);
        closeButton.setOnClickListener(view -> onCloseClick(view));
        closeButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lpCloseButton = new RelativeLayout.LayoutParams(widthScreen / 13, widthScreen / 13);
        lpCloseButton.addRule(RelativeLayout.ALIGN_END, drawView.getId());
        lpCloseButton.addRule(RelativeLayout.ALIGN_TOP, drawView.getId());
        rootLayout.addToCard(closeButton, lpCloseButton);

        //tv apply
        TextView tvApply = new TextB(this);
        tvApply.setId(1225);
        tvApply.setOnClickListener(view -> onApplyClick(view));
        tvApply.setTextColor(Color.WHITE);
        tvApply.setText(R.string.apply);
        tvApply.setBackgroundResource(R.drawable.sel_tv_create);
        tvApply.setGravity(Gravity.CENTER_HORIZONTAL);
        tvApply.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) widthScreen * 4 / 100);
        tvApply.setPadding(widthScreen / 50, widthScreen / 50, widthScreen / 50, widthScreen / 50);
        RelativeLayout.LayoutParams lpTvApply = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin adds the navigation bar size so the button sits above that bar.
        lpTvApply.setMargins(widthScreen / 50, widthScreen / 50, widthScreen / 50,
                PrefsStore.getNavigationSize(this) + widthScreen / 50);
        lpTvApply.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addToCard(tvApply, lpTvApply);

        //seek bar
        SeekBarView seekBarView = new SeekBarView(this);
        seekBarView.enableDefaultStyle();
        seekBarView.setMax(100L);
        seekBarView.setOnSeekBarChange(new SeekBarView.OnValueChangeListener() {
            @Override
            public void onProgressChange(View view, long progress) {

            }

            @Override
            public void onProgressCommit(SeekBarView view) {
                // The stroke changes only when the drag is committed. Progress ranges from 0 to
                // 100 and is narrowed from long to int.
                drawView.setStroke((int) view.getProgress());
            }
        });
        RelativeLayout.LayoutParams lpSeekBarView = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, widthScreen / 10);
        lpSeekBarView.addRule(RelativeLayout.ABOVE, tvApply.getId());
        lpSeekBarView.setMargins(widthScreen / 50, 0, widthScreen / 50, 0);
        rootLayout.addToCard(seekBarView, lpSeekBarView);
    }

    public final void startSaving() {
        loadingDialog.show();

        // Created on the calling (main) thread, so the callback dismisses the dialog and finishes
        // on that thread. The message code is ignored.
        Handler handlerSave = new Handler(msg -> {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            finishDelayed();
            return true;
        });

        new Thread(() -> {
            File dir = new File(borderDir);
            if (!dir.exists()) dir.mkdirs();

            // The file is named by the current time in milliseconds, so saves at different
            // instants never overwrite each other.
            selectedPath = borderDir + System.currentTimeMillis() + ".png";
            // Rendered at full canvas size, then scaled without filtering to 100×100 before
            // saving.
            Bitmap bitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawPath(drawView.getPath(), drawView.getPaint());

            LauncherUtils.savePngBitmap(selectedPath, Bitmap.createScaledBitmap(bitmap, 100, 100, false));
            handlerSave.sendEmptyMessage(LauncherUtils2.RESULT_ONE);
        }).start();
    }


    public final void onApplyClick(View view) {
        // An empty canvas shows an error toast instead of saving.
        if (!isCanvasEmpty) {
            startSaving();
        } else {
            LauncherUtils.showToast(this, R.string.error);
        }
    }

    public final void onCloseClick(View view) {
        if (view == closeButton) {
            isCanvasEmpty = true;
            drawView.clear();
            closeButton.setVisibility(View.GONE);
        }
    }

    public final void finishDelayed() {
        // Waits 100 ms, then finishes on the current thread's looper.
        new Handler().postDelayed(this::finishWithResult, 100L);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("data_intent", selectedPath);
        setResult(RESULT_OK, data);
        finish();
    }

    public final void onItemSelected(int position) {
        // Choosing an existing border returns its path directly, without saving anything.
        selectedPath = borderPaths.get(position);
        finishDelayed();
    }
}
