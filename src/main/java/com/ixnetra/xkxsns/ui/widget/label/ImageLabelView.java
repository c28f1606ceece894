/*
 * Draws one to three text labels around a small circular icon and lets the user drag, tap and
 * long-press the result inside a RelativeLayout. The constructor scales sizes to the screen width,
 * measures the label texts, and computes the view size and icon center for one of four styles.
 * attachTo must be called next, because relayout, clampPosition and dragging all use the parent it
 * stores. onDraw places each label relative to centerX/centerY and writes the chosen x and y back
 * into the LabelText, which onTouchEvent later hit-tests taps against. Two Handlers on the
 * creating thread run the flashing ring loop and the 800 ms long-press timer, and the view's
 * position in the parent is kept only as layout margins.
 */
package com.ixnetra.xkxsns.ui.widget.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Touch is handled entirely in onTouchEvent without calling performClick, which the suppressed
 * lint check would otherwise flag.
 */
@SuppressLint("ClickableViewAccessibility")
public class ImageLabelView extends View {
    public static final String LABEL_A = "A";
    public static final String LABEL_B = "B";
    public static final String LABEL_C = "C";

    /**
     * Tapping the icon advances the style 1, 2, 3, 4 and back to 1. STYLE_1 places labels left of
     * the icon and STYLE_2 right of it, while STYLE_3 and STYLE_4 split three labels across both
     * sides.
     */
    public static final int STYLE_1 = 1;
    public static final int STYLE_3 = 3;
    public static final int STYLE_2 = 2;
    public static final int STYLE_4 = 4;
    /**
     * Icon center in view coordinates, set by computeCenter and used both to draw and to hit-test
     * the icon.
     */
    private float centerX, centerY;//中心圆
    /**
     * Top-left of the view inside the parent, applied as leftMargin/topMargin; getX and getY
     * return these values.
     */
    private float posX, posY;  //起点坐标，开始容器坐标
    TouchListener touchListener;
    LongClickListener longClickListener;
    /**
     * Scaled by screen width in initMetrics; spacing only enters the width of two-label
     * STYLE_3/STYLE_4 layouts.
     */
    private int spacing = 32, padding = 16; //间距 横向间距, 置间距.
    private float scale = 1;
    private int textSize = 40;//字体大小
    private int iconRadius = 24;//圆心小点半径
    /**
     * Content size from computeSize, reported unchanged by onMeasure.
     */
    private int width = 0, height = 0;//自定义view的尺寸
    private Paint paint = new Paint();
    /**
     * Only grows in measureLabels; resetSize zeroes it before each remeasure.
     */
    int maxLabelWidth = 0;//最大标签的宽度
    int strokeWidth = 3;//直线粗细
    private int style = STYLE_1;//样式:左上角,右上角,,左下角,右下角
    /**
     * Background rectangle from (0,0) to (width,height); only right and bottom are assigned, so
     * left and top stay 0.
     */
    private Rect bounds; //实际绘制范围.
    /**
     * While true, the flash Handler keeps invalidating and drawIcon adds the growing ring.
     */
    private boolean flashing = false;//小圆动画
    private boolean showBackground = false;//显示背景
    private boolean canTouch = true;
    /**
     * Delay in ms before the next flash frame; the handler lowers it by 3 each frame and resets it
     * to 10 once it reaches 1 or below.
     */
    int flashDelay = 10;//闪动延迟
    /**
     * Created in attachTo; its margins carry posX/posY.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * When false, an icon tap still notifies onIconClick but leaves the style unchanged.
     */
    private boolean switchable = true; //点击小圆可以切换标签位置.
    private int screenWidth, screenHeight;

    /**
     * Style 0 keeps STYLE_1. initMetrics must run first so the scaled sizes and bounds exist
     * before init measures the labels and computeSize writes into bounds.
     */
    public ImageLabelView(Context context, Map<String, LabelText> inputMap, int style) {
        super(context);
        if (style != 0)
            this.style = style;
        initMetrics();//读取度量信息
        setLabels(inputMap);//生成标签
        init();
    }

    public void setCanTouch(boolean flag) {
        canTouch = flag;
    }

    /**
     * Rebuilds the list in the map's iteration order, which decides which label is index 0, 1 and
     * 2 and therefore where each is drawn. The map reference itself is kept. The paint's text size
     * is reset on each entry, so the last entry's size applies to every label. Nothing is
     * remeasured here.
     */
    public void setLabels(Map<String, LabelText> inputMap) {
        labelMap = inputMap;
        labels = new ArrayList<>();
        for (Map.Entry<String, LabelText> entry : inputMap.entrySet()) {
            LabelText labelText = entry.getValue();
            textSize = labelText.size;
            paint.setTextSize(textSize);
            labels.add(labelText);
        }
    }

    public Map<String, LabelText> getMap() {
        return labelMap;
    }

    /**
     * Removes the map entry, then removes that same LabelText object from the list. Neither this,
     * addLabel nor clearLabels resizes or redraws, so call relayout afterwards.
     */
    public void removeLabel(String key) {
        labels.remove(labelMap.remove(key));
    }

    public void clearLabels() {
        labelMap.clear();
        labels.clear();
    }

    /**
     * Appends to the list, so the new label takes the next draw slot. An existing key is replaced
     * in the map, but its old object stays in the list.
     */
    public void addLabel(String key, LabelText labelText) {
        labels.add(labelText);
        labelMap.put(key, labelText);
    }

    /**
     * Returns the stored margin position rather than the framework's layout position plus
     * translation.
     */
    @Override
    public float getX() {
        return posX;
    }

    @Override
    public float getY() {
        return posY;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Returns the live list; its x, y and width fields reflect the last measure and draw.
     */
    public List<LabelText> getLabels() {
        return labels;
    }

    //测量各标签的宽度,并取最大宽度.
    private void measureLabels() {
        // Widths use the paint's current text size, set in setLabels. maxLabelWidth is not reset
        // here, which is why relayout calls resetSize first.
        for (LabelText label : labels) {
            label.width = (int) paint.measureText(label.text);
            if (maxLabelWidth < label.width)
                maxLabelWidth = label.width;
        }
    }

    /**
     * A zero or negative factor becomes 0.2. The factor only affects sizes when initMetrics
     * applies it.
     */
    public void setScale(float scale) {
        if (scale <= 0)
            scale = 0.2f;
        this.scale = scale;
    }

    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
    }

    /**
     * resetSize must run first, because maxLabelWidth only grows and the STYLE_3/STYLE_4 branches
     * of computeSize add onto width. This needs attachTo to have set parent.
     */
    public void relayout(float scale) {
        resetSize();
        measureLabels();
        computeSize(style);
        computeCenter(style);
        clampPosition();
        // Pushes the clamped margins to the parent so the new width and height take effect through
        // onMeasure.
        parent.updateViewLayout(this, layoutParams);
        invalidate();
    }

    public void relayoutAndLog() {
        resetSize();
        measureLabels();
        computeSize(style);
        computeCenter(style);
        clampPosition();
        parent.updateViewLayout(this, layoutParams);
        invalidate();
        LogUtils.logError("maxLength:" + maxLabelWidth + ", mWidth：" + width + ",mHeight： " + height);
    }

    /**
     * Only stores the value; relayout applies it.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Removing before sending keeps at most one message 0 queued, so repeated enabling does not
     * start parallel loops.
     */
    public void setFlashEnable(boolean enable) {
        flashing = enable;
        if (flashing) {
            flashHandler.removeMessages(0);
            flashHandler.sendEmptyMessage(0);
        } else {
            flashHandler.removeMessages(0);
        }
    }

    /**
     * The flashing loop runs only while the view is in a window: it stops on detach and starts
     * again on attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setFlashEnable(flashing);
    }

    @Override
    protected void onDetachedFromWindow() {
        flashHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    /**
     * Recopies width and height into bounds so the background matches the latest layout, then
     * redraws.
     */
    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
        bounds.right = width;
        bounds.bottom = height;
        invalidate();
    }

    /*
    * 初始化标签,设定标签位置
    * */
    public void init() {
        // Computes size and center for the current style from freshly measured labels, then sets
        // up the text paint with a shadow of radius 3 offset by one pixel.
        measureLabels();
        computeSize(style);
        computeCenter(style);
        paint.setShadowLayer(3, 1, 1, 0xff000000);//设置字体阴影
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /*
    * 获取屏幕度量信息
    *  */
    private void initMetrics() {
        // Uses the default display's pixel size. scale is screen width over 1080, so a 1440 px
        // wide screen gives 1.333. With int truncation in each compound assignment, that turns
        // padding 16 into 21, iconRadius 24 into 32, spacing 32 into 42 and iconSize 80 into 106.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setScale(screenWidth / 1080f);
        // The textSize scaled here is replaced by setLabels, which the constructor calls right
        // after.
        textSize *= scale;
        padding *= scale;
        iconRadius *= scale;
        spacing *= scale;
        strokeWidth *= scale;
        iconSize *= scale;
        // bounds must exist before computeSize writes into it.
        bounds = new Rect();
    }

    /**
     * Zeroes the accumulators before a re-layout and restarts the flash ring from its smallest
     * radius.
     */
    private void resetSize() {
        maxLabelWidth = 0;
        flashCounter = 0;
        width = 0;
        height = 0;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        canvas.save();
        paint.setAlpha(255);
        // The background uses its own translucent color over bounds.
        if (showBackground) {
            paint.setColor(Color.parseColor("#33343434"));
            canvas.drawRect(bounds, paint);
        }
        // White for text and lines, drawn at the scaled line thickness.
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);//设置画笔宽度
        // Labels go first so the icon and flash ring are painted over the connecting lines.
        drawLabels(canvas);
        drawIcon(canvas);
        super.onDraw(canvas);
    }

    /*
    * 计算布局窗口大小,
    * 根据style和label的数目设置内容容器的尺寸,
    * @param style 绘制的风格
    * */
    private void computeSize(int style) {
        // Int arithmetic: at scale 1, 24 + 80/4 = 44 px, the gap kept between the icon center and
        // the nearest edge.
        float distanceFromSide = iconRadius + iconSize / 4;
        switch (style) {
            case STYLE_1:
            case STYLE_2:
                // Example at scale 1 with textSize 40, padding 16 and widest label 200: width =
                // 200 + 88 + 16 = 304, and three labels give height (40+16)×5 = 280.
                if (3 == labels.size()) {
                    width = (int) (maxLabelWidth + distanceFromSide * 2 + padding);
                    height = (textSize + padding) * 5;
                } else if (2 == labels.size()) {
                    width = (int) (maxLabelWidth + distanceFromSide * 2 + padding);
                    height = (textSize + padding) * 4;
                } else {
                    width = (int) (maxLabelWidth + distanceFromSide * 2 + padding);
                    // Label counts other than 2 or 3, including zero, fall through to this
                    // single-row size.
                    height = (int) (textSize + distanceFromSide * 2);//额外增加空白,显示阴影
                }
                break;
            // These branches add to width instead of assigning it, so they rely on width being 0
            // on entry, either from the field initializer or from resetSize.
            case STYLE_3:
            case STYLE_4:
                // The middle label sits on one side of the icon and labels 0 and 2 stack on the
                // other, so the width holds label 1 plus the wider of labels 0 and 2.
                if (3 == labels.size()) {
                    width += labels.get(1).width;
                    width += Math.max(labels.get(0).width, labels.get(2).width);
                    width += padding * 4;
                    width += distanceFromSide * 2;
                    height = (int) ((textSize + padding) * 3.5);
                } else if (2 == labels.size()) {
                    width += Math.max(labels.get(0).width, labels.get(1).width);
                    width += spacing;
                    width += padding;
                    width += distanceFromSide * 2;
                    height = (int) ((textSize + padding) * 3.5);
                } else {
                    width += maxLabelWidth;
                    width += padding;
                    width += distanceFromSide * 2;
                    height = (int) (textSize + distanceFromSide);
                }
                break;
        }
        // Keeps the background rectangle in step with the new size.
        bounds.right = width;
        bounds.bottom = height;
    }

    /*
    * 根据绘制的风格,计算出中心圆的位置
    * @param style 绘制的风格
    * */
    private void computeCenter(int style) {
        // Must run after computeSize because it reads width and height.
        float distanceFromSide = iconSize / 4 + iconRadius;//中心点距离x,y轴的距离
        switch (style) {
            case STYLE_1://左上角
                // The icon sits near the right edge, vertically centered; the 304×280 example
                // gives (260, 140).
                centerX = width - distanceFromSide;
                centerY = height / 2;
                break;
            case STYLE_2://右上角
                // Mirrors STYLE_1, with the icon near the left edge.
                centerX = distanceFromSide;
                centerY = height / 2;
                break;
            case STYLE_3://左下角
                if (3 == labels.size()) {
                    // Leaves room for label 1 plus two paddings on the left, so drawThreeLabels
                    // puts label 1 at x = padding.
                    centerX = distanceFromSide + labels.get(1).width + padding * 2;
                    centerY = height / 2;
                } else if (2 == labels.size()) {
                    centerX = width - distanceFromSide;
                    centerY = height / 2;
                } else {
                    // With a single label, the icon sits near the top, right of the label, which
                    // drawSingleLabel places along the bottom edge.
                    centerX = distanceFromSide + labels.get(0).width + padding * 2;
                    centerY = distanceFromSide;
                }
                break;
            case STYLE_4://右下角
                if (3 == labels.size()) {
                    // Mirror of STYLE_3: room for the wider of labels 0 and 2 on the left, with
                    // label 1 to the right.
                    centerX = distanceFromSide + Math.max(labels.get(0).width, labels.get(2).width) + padding * 2;
                    centerY = height / 2;
                } else if (2 == labels.size()) {
                    centerX = distanceFromSide;
                    centerY = height / 2;
                } else {
                    centerX = distanceFromSide;
                    centerY = distanceFromSide;
                }
                break;
        }
    }

    /*
    * 绘制小圆点,调用drawFlash
    * @param canvas 画布
    * */
    private void drawIcon(Canvas canvas) {
        // The outer disc is gray at alpha 0x9c. setColor resets alpha, so the later white inner
        // dot is opaque.
        paint.setColor(Color.parseColor("#4F4F4F"));
        paint.setAlpha(0x9c);
        canvas.drawCircle(centerX, centerY, iconRadius, paint);
        canvas.save();
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, iconRadius * 0.5f, paint);
        canvas.restore();
        // The ring is drawn over the icon only while flashing.
        if (flashing)
            drawFlash(canvas, style);
    }

    /**
     * Frame counter for the ring. It runs from -20 up to iconSize, and values below 0 draw
     * nothing, which gives a pause between pulses.
     */
    int flashCounter = 0;
    /**
     * Scaled in initMetrics. Besides capping the flash counter, iconSize/4 plus iconRadius sets
     * the icon's hit square and its distance from the edges.
     */
    private int iconSize = 80;//小点响应范围

    /*
    * 绘制小圆点的闪烁效果
    * */
    private void drawFlash(Canvas canvas, int style) {
        // At scale 1 the counter runs 0 to 80. Over that range the ring grows from radius 24 to 24
        // + 80/4 = 44, equal to distanceFromSide, while alpha falls from 108 to 28. After 80 the
        // counter jumps to -20, so 20 frames without a ring follow.
        flashCounter++;
        if (flashCounter > iconSize)
            flashCounter = -20;
        if (flashCounter >= 0) {
            canvas.save();
            paint.setColor(Color.WHITE);
            paint.setAlpha(108 - flashCounter);
            canvas.drawCircle(centerX, centerY, iconRadius + flashCounter / 4, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; the size is whatever computeSize produced last.
        setMeasuredDimension(width, height);
    }

    private RelativeLayout parent;

    /**
     * Must precede relayout and dragging, which read parent and layoutParams. The margins carry
     * the position, and WRAP_CONTENT lets onMeasure decide the size.
     */
    public void attachTo(RelativeLayout parent, float x, float y,int radius) {
        this.parent = parent;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        posX = x;
        posY = y;
        // Clamping before adding means the first layout already sits within the parent's edges.
        clampPosition();
        parent.addView(this, layoutParams);
        invalidate();
    }

    private float downX = 0, downY = 0;//按下的点
    /**
     * Updated on each applied move, so moveBy works with deltas between events.
     */
    private float lastX = 0, lastY = 0;//上次触摸的点
    /**
     * Set by the long-press handler; a release after it produces no click.
     */
    private boolean longPressed;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch listener sees every event before any handling, including those ignored below.
        if (null != touchListener)
            touchListener.onTouch(event);
        switch (event.getAction()) {
            // Returning true here is what makes the view receive the following MOVE and UP events.
            // The long-press message fires after 800 ms unless a move, the release or a cancel
            // removes it.
            case MotionEvent.ACTION_DOWN: {
                // Cleared on each press so an earlier long press cannot suppress this click.
                longPressed = false;
                longPressHandler.sendEmptyMessageDelayed(0, 800);
                downX = event.getRawX();
                downY = event.getRawY();
                lastX = downX;
                lastY = downY;
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                // Movement under 8 px on both axes counts as a tap: it is ignored and the
                // long-press timer keeps running. lastX is not updated here, so the first move
                // past the slop applies the whole distance since the press.
                if (Math.abs(downX - event.getRawX()) < 8 && Math.abs(downY - event.getRawY()) < 8)//可滑动的范围
                    break;
                longPressHandler.removeCallbacksAndMessages(null);
                // When touch is off, moving still cancels the long press but the view stays where
                // it is.
                if (canTouch) {
                    moveBy(event.getRawX(), event.getRawY());
                    parent.updateViewLayout(this, layoutParams);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                longPressHandler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_UP:
                longPressHandler.removeCallbacksAndMessages(null);
                // A long press that was already delivered consumes the gesture.
                if (longPressed)
                    return false;
                // Same 8 px slop as in ACTION_MOVE: a release that far from the press was a drag,
                // not a tap.
                if (Math.abs(downX - event.getRawX()) >= 8 || Math.abs(downY - event.getRawY()) >= 8)//可滑动的范围
                    return false;
                // Hit-testing uses view-local coordinates against the x, y and width that the last
                // onDraw stored in each label.
                float touchX = event.getX();//触摸的点
                for (LabelText label : labels)
                    if (touchX >= label.x && touchX <= label.x + label.width) {
                        float touchY = event.getY();
                        // y is the text baseline, so the box spans from textSize above it down to
                        // the baseline; a tap below the baseline misses.
                        if (touchY <= label.y && touchY >= label.y - textSize) {
                            if (null != clickListener) {
                                clickListener.onLabelClick(this, label.text);
                                clickListener.onViewClick(this);
                            }
                            // A label hit ends handling, and the icon is not checked.
                            return false;
                        }
                    }

                //label范围外
                if (canTouch)
                    handleIconTap(event);

                break;
        }
        return false;
    }

    /**
     * Hit area is a square of half-side iconRadius + iconSize/4 around the icon center, 44 px at
     * scale 1. Taps outside it count as a view click.
     */
    private void handleIconTap(MotionEvent event) {
        float distanceFromSide = iconRadius + iconSize / 4;
        float touchX = event.getX();
        //圆点范围内
        if (touchX >= centerX - distanceFromSide && touchX <= centerX + distanceFromSide) {
            float touchY = event.getY();
            if (touchY >= centerY - distanceFromSide && touchY <= centerY + distanceFromSide) {
                if (null != clickListener)
                    clickListener.onIconClick(this, flashing);
                if (switchable) {
                    // When flashing is on, this removes and resends message 0, restarting the
                    // frame loop.
                    setFlashEnable(flashing);
                    // Style 4 wraps to 1 and the others step up by one; relayout then resizes and
                    // clamps for the new shape.
                    if (style == STYLE_4)
                        style = STYLE_1;
                    else
                        style++;
                    relayout(scale);
                }
            } else if (null != clickListener)
                clickListener.onViewClick(this);
        } else if (null != clickListener)
            clickListener.onViewClick(this);
    }

    private void onMove(MotionEvent event) {

    }

    /**
     * Only one, two or three labels are drawn; any other count shows just the icon.
     */
    private void drawLabels(Canvas canvas) {
        switch (labels.size()) {
            case 1:
                drawSingleLabel(canvas, style);
                break;
            case 2:
                drawTwoLabels(canvas, style);
                break;
            case 3:
                drawThreeLabels(canvas, style);
                break;
        }
    }

    /*
     * 移动到.
     *
     * @param rawX 当前点x坐标,绝对坐标
     * @param rawY 当前点y坐标,绝对坐标
     * */
    private void moveBy(float rawX, float rawY) {
        // Delta since the last event, truncated to whole pixels: lastX 500 and rawX 530 move posX
        // right by 30.
        posX -= (int) (lastX - rawX);
        posY -= (int) (lastY - rawY);
        // Same clamp as clampPosition: lower bounds first, then upper bounds, so a view larger
        // than the parent ends at the right or bottom limit.
        if (posX < parent.getLeft())
            posX = parent.getLeft();
        if (posY < parent.getTop())
            posY = parent.getTop();
        if (posX > parent.getRight() - width)
            posX = parent.getRight() - width;
        if (posY > parent.getBottom() - height)
            posY = parent.getBottom() - height;
        layoutParams.leftMargin = (int) posX;
        layoutParams.topMargin = (int) posY;
        lastX = rawX;
        lastY = rawY;
    }


    /**
     * Keeps the view within the parent's left/top/right/bottom values and copies the result into
     * the margins. With parent right 1080 and width 304, posX 900 becomes 776.
     */
    private void clampPosition() {
        if (posX < parent.getLeft())
            posX = parent.getLeft();
        if (posY < parent.getTop())
            posY = parent.getTop();
        if (posX > parent.getRight() - width)
            posX = parent.getRight() - width;
        if (posY > parent.getBottom() - height)
            posY = parent.getBottom() - height;
        layoutParams.leftMargin = (int) posX;
        layoutParams.topMargin = (int) posY;
    }

    /**
     * Label index decides the slot: 0 at the top and 2 at the bottom, while 1 sits in the middle
     * in STYLE_1/STYLE_2 and on the bottom row on the opposite side in STYLE_3/STYLE_4. Each
     * label's x and y are stored for touch hit-testing.
     */
    private void drawThreeLabels(Canvas canvas, int style) {
        float distanceFromCenter = iconRadius + iconSize / 4;//竖线x轴
        switch (style) {
            // Labels are right-aligned one distanceFromCenter left of the icon. Each underline
            // runs at baseline + padding out to padding past the label's left edge.
            case STYLE_1://左上角                
                for (int i = 0; i < labels.size(); i++) {
                    LabelText labelText = labels.get(i);
                    if (i == 0) {
                        labelText.x = centerX - labelText.width - distanceFromCenter;
                        labelText.y = textSize;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        //绘制0,2m之间的横线.
                        canvas.drawLine(centerX, centerY, centerX, labelText.y + padding, paint);
                        canvas.drawLine(centerX, labelText.y + padding, labelText.x - padding, labelText.y + padding, paint);
                    } else if (1 == i) {
                        labelText.x = centerX - labelText.width - distanceFromCenter;
                        // The middle baseline sits padding above the horizontal line through the
                        // icon: with height 280, padding 16 and stroke 3, y = 140 - 1 - 16 = 123,
                        // so its line ends at 139.
                        labelText.y = height / 2 - strokeWidth / 2 - padding;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        //绘制1的横线.
                        canvas.drawLine(centerX, centerY, labelText.x - padding, labelText.y + padding, paint);
                    } else if (2 == i) {
                        labelText.x = centerX - labelText.width - distanceFromCenter;
                        // The bottom baseline leaves textSize plus two paddings below it: 280 - 40
                        // - 32 = 208 in the example.
                        labelText.y = height - textSize - padding * 2;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        //绘制2的横线.
                        canvas.drawLine(centerX, centerY, centerX, labelText.y + padding, paint);
                        canvas.drawLine(centerX, labelText.y + padding, labelText.x - padding, labelText.y + padding, paint);
                    }

                }
                break;
            case STYLE_2://右上角
                for (int i = 0; i < labels.size(); i++) {
                    LabelText labelText = labels.get(i);

                    if (i == 0) {
                        // Stems start at x = distanceFromCenter, which equals centerX because
                        // computeCenter puts the STYLE_2 icon that far from the left edge.
                        labelText.x = centerX + distanceFromCenter;
                        labelText.y = textSize;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(distanceFromCenter, labelText.y + padding, labelText.x + labelText.width + padding, textSize + padding, paint);
                        canvas.drawLine(distanceFromCenter, labelText.y + padding, distanceFromCenter, height / 2, paint);
                    } else if (1 == i) {
                        labelText.x = centerX + distanceFromCenter;
                        labelText.y = height / 2 - strokeWidth / 2 - padding;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(distanceFromCenter, height / 2 - strokeWidth / 2, labelText.x + labelText.width + padding, height / 2 - strokeWidth / 2, paint);
                    } else if (2 == i) {
                        labelText.x = centerX + distanceFromCenter;
                        labelText.y = height - textSize - padding * 2;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(distanceFromCenter, height / 2 - strokeWidth / 2, distanceFromCenter, height - textSize - padding, paint);
                        canvas.drawLine(distanceFromCenter, height - textSize - padding, labelText.x + labelText.width + padding, height - textSize - padding, paint);
                    }
                }
                break;
            case STYLE_3://左下角
                for (int i = 0; i < labels.size(); i++) {
                    LabelText labelText = labels.get(i);
                    if (1 == i) {
                        // Label 1 goes left of the icon on the bottom row; with centerX from
                        // computeCenter this lands at x = padding.
                        labelText.x = centerX - distanceFromCenter - labelText.width - padding;
                        labelText.y = height - textSize - padding * 2;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX - distanceFromCenter, labelText.y + padding, paint);
                        // Its underline runs to the left edge of the view.
                        canvas.drawLine(0, labelText.y + padding, centerX - distanceFromCenter, labelText.y + padding, paint);
                    } else if (i == 0) {
                        // Labels 0 and 2 start padding past the end of the diagonal, on the right
                        // side.
                        labelText.x = centerX + distanceFromCenter + padding;
                        labelText.y = textSize;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX + distanceFromCenter, labelText.y + padding, paint);
                        canvas.drawLine(centerX + distanceFromCenter, labelText.y + padding, labelText.x + labelText.width + padding, labelText.y + padding, paint);
                    } else if (2 == i) {
                        labelText.x = centerX + distanceFromCenter + padding;
                        labelText.y = height - textSize - padding * 2;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX + distanceFromCenter, labelText.y + padding, paint);
                        canvas.drawLine(centerX + distanceFromCenter, labelText.y + padding, labelText.x + labelText.width + padding, labelText.y + padding, paint);
                    }
                }
                break;
            case STYLE_4://右下角
                for (int i = 0; i < labels.size(); i++) {
                    LabelText labelText = labels.get(i);
                    // Label 1 goes right of the icon on the bottom row, with its underline
                    // reaching the right edge; labels 0 and 2 are on the left.
                    if (1 == i) {
                        labelText.x = centerX + distanceFromCenter + padding;
                        labelText.y = height - textSize - padding * 2;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX + distanceFromCenter, labelText.y + padding, paint);
                        canvas.drawLine(centerX + distanceFromCenter, labelText.y + padding, width, labelText.y + padding, paint);
                    } else if (i == 0) {
                        labelText.x = centerX - distanceFromCenter - padding - labelText.width;
                        labelText.y = textSize;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX - distanceFromCenter, labelText.y + padding, paint);
                        canvas.drawLine(labelText.x - padding, labelText.y + padding, centerX - distanceFromCenter, labelText.y + padding, paint);
                    } else if (2 == i) {
                        labelText.x = centerX - distanceFromCenter - padding - labelText.width;
                        labelText.y = height - textSize - padding * 2;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX - distanceFromCenter, labelText.y + padding, paint);
                        canvas.drawLine(labelText.x - padding, labelText.y + padding, centerX - distanceFromCenter, labelText.y + padding, paint);
                    }
                }
                break;
        }
    }

    /**
     * Label 0 goes on the top row and label 1 on the bottom row, both on the same side of the
     * icon.
     */
    private void drawTwoLabels(Canvas canvas, int style) {
        float distanceFromCenter = iconRadius + iconSize / 4;
        switch (style) {
            // STYLE_1/STYLE_2 draw a vertical stem from the icon and then a horizontal underline;
            // STYLE_3/STYLE_4 draw a diagonal and then the underline.
            case STYLE_1://左上角                
                for (int i = 0; i < labels.size(); i++) {
                    LabelText labelText = labels.get(i);
                    if (i == 0) {
                        labelText.x = centerX - distanceFromCenter - labelText.width;
                        labelText.y = textSize;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        //绘制0,2m之间的横线.
                        canvas.drawLine(centerX, centerY, centerX, labelText.y + padding, paint);
                        canvas.drawLine(centerX, labelText.y + padding, labelText.x - padding, labelText.y + padding, paint);
                    } else {
                        labelText.x = centerX - distanceFromCenter - labelText.width;
                        labelText.y = height - textSize - padding * 2;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        //绘制2的横线.
                        canvas.drawLine(centerX, centerY, centerX, labelText.y + padding, paint);
                        canvas.drawLine(centerX, labelText.y + padding, labelText.x - padding, labelText.y + padding, paint);
                    }
                }
                break;
            case STYLE_2://右上角
                for (int i = 0; i < labels.size(); i++) {
                    LabelText labelText = labels.get(i);
                    if (i == 0) {
                        labelText.x = centerX + distanceFromCenter;
                        labelText.y = textSize;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX, labelText.y + padding, paint);
                        canvas.drawLine(centerX, labelText.y + padding, labelText.x + labelText.width + padding, labelText.y + padding, paint);
                    } else {
                        labelText.x = centerX + distanceFromCenter;
                        labelText.y = height - textSize - padding * 2;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX, labelText.y + padding, paint);
                        canvas.drawLine(centerX, labelText.y + padding, labelText.x + labelText.width + padding, labelText.y + padding, paint);
                    }
                }
                break;
            case STYLE_3://左下角
                for (int i = 0; i < labels.size(); i++) {
                    LabelText labelText = labels.get(i);
                    if (i == 0) {
                        // Labels stay left of the icon, with centerX at width - distanceFromSide,
                        // so the widest label starts at x = spacing.
                        labelText.x = centerX - distanceFromCenter - labelText.width - padding;
                        labelText.y = textSize;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX - distanceFromCenter, labelText.y + padding, paint);
                        canvas.drawLine(centerX - distanceFromCenter, labelText.y + padding, labelText.x - padding, labelText.y + padding, paint);
                    } else {
                        labelText.x = centerX - distanceFromCenter - labelText.width - padding;
                        labelText.y = height - textSize - padding * 2;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX - distanceFromCenter, labelText.y + padding, paint);
                        canvas.drawLine(centerX - distanceFromCenter, labelText.y + padding, labelText.x - padding, labelText.y + padding, paint);
                    }
                }
                break;
            case STYLE_4://右下角
                for (int i = 0; i < labels.size(); i++) {
                    LabelText labelText = labels.get(i);
                    if (i == 0) {
                        // Mirrors STYLE_3 to the right, with centerX at distanceFromSide.
                        labelText.x = centerX + distanceFromCenter + padding;
                        labelText.y = textSize;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX + distanceFromCenter, labelText.y + padding, paint);
                        canvas.drawLine(centerX + distanceFromCenter, labelText.y + padding, labelText.x + labelText.width + padding, labelText.y + padding, paint);
                    } else {
                        labelText.x = centerX + distanceFromCenter + padding;
                        labelText.y = height - textSize - padding * 2;
                        canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                        canvas.drawLine(centerX, centerY, centerX + distanceFromCenter, labelText.y + padding, paint);
                        canvas.drawLine(centerX + distanceFromCenter, labelText.y + padding, labelText.x + labelText.width + padding, labelText.y + padding, paint);
                    }
                }
                break;
        }
    }

    /**
     * Uses only the first list entry.
     */
    private void drawSingleLabel(Canvas canvas, int style) {
        float distanceFromCenter = iconRadius + iconSize / 4;
        LabelText labelText = labels.get(0);
        switch (style) {
            case STYLE_1://左上角
                // The label starts at padding with its baseline padding above the icon's center,
                // and the line runs from the icon straight to the left edge.
                labelText.x = padding;
                labelText.y = centerY - padding;
                canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                canvas.drawLine(centerX, centerY, 0, labelText.y + padding, paint);
                break;
            case STYLE_2://右上角
                labelText.x = centerX + distanceFromCenter;
                labelText.y = centerY - padding;
                canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                // The line starts at centerX at the icon's height and runs right to the view's
                // right edge.
                canvas.drawLine(centerX, labelText.y + padding, width, labelText.y + padding, paint);
                break;
            case STYLE_3://左下角
                labelText.x = padding;
                // The baseline sits padding above the bottom; a diagonal runs from the icon down
                // to the bottom edge and then along it.
                labelText.y = height - padding;
                canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                canvas.drawLine(centerX, centerY, centerX - distanceFromCenter, height, paint);
                canvas.drawLine(centerX - distanceFromCenter, height, 0, height, paint);
                break;
            case STYLE_4://右下角
                labelText.x = centerX + distanceFromCenter + padding;
                labelText.y = height - padding;
                canvas.drawText(labelText.text, labelText.x, labelText.y, paint);
                canvas.drawLine(centerX, centerY, centerX + distanceFromCenter, height, paint);
                canvas.drawLine(centerX + distanceFromCenter, height, width, height, paint);
                break;
        }
    }

    /**
     * Receives onLabelClick, onViewClick and onIconClick from touch handling; may stay null.
     */
    private LabelClickListener clickListener;

    public void setMyClickListener(LabelClickListener l) {
        this.clickListener = l;
    }

    public void setMyLongClickListener(LongClickListener l) {
        this.longClickListener = l;
    }

    public void setMyTouchListener(TouchListener l) {
        this.touchListener = l;
    }

    public interface LabelClickListener {
        /**
         * Called after onLabelClick for a label tap, and on its own for a tap outside the icon's
         * hit square.
         */
        void onViewClick(ImageLabelView view);

        /**
         * Receives the tapped label's text.
         */
        void onLabelClick(ImageLabelView view, String tag);

        /**
         * flashing is the state at the moment of the tap.
         */
        void onIconClick(ImageLabelView view, boolean flashing);
    }

    public interface LongClickListener {
        void onLongClick(ImageLabelView view);
    }

    public interface TouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    /**
     * Sets drawing order and hit-test order; the add, remove and clear methods keep it in step
     * with labelMap.
     */
    private List<LabelText> labels;
    /**
     * The map passed to setLabels, held by reference.
     */
    private Map<String, LabelText> labelMap;

    /**
     * The default Handler constructor binds to the Looper of the creating thread, so frames run
     * there.
     */
    @SuppressLint("HandlerLeak")
    private Handler flashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages stop being re-posted once flashing is false, which ends the loop.
            if (msg.what == 0 && flashing) {
                invalidate();
                if (flashDelay <= 1)
                    flashDelay = 10;
                // Delays cycle 7, 4, 1 ms: 10 becomes 7, 7 becomes 4, 4 becomes 1, then 1 is reset
                // to 10 and becomes 7 again.
                sendEmptyMessageDelayed(0, flashDelay -= 3);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler longPressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Without a listener the flag stays false, so the release still counts as a tap.
            if (longClickListener == null)
                return;
            longPressed = true;
            longClickListener.onLongClick(ImageLabelView.this);
        }
    };

    /**
     * Text plus layout data; x is the left edge and y the baseline, both written by the draw
     * methods in view coordinates.
     */
    public static class LabelText {
        public float x;
        public float y;
        public String text;
        /**
         * Pixel width from paint.measureText, set in measureLabels.
         */
        public int width;
        /**
         * Text size given at creation; setLabels applies it to the shared paint.
         */
        public int size;

        public LabelText(int size, String text) {
            this.size = size;
            this.text = text;
        }
    }
}
