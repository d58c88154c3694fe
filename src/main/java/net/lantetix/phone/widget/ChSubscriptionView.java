/*
 * Wraps a four-column vertical grid list and a button that toggles between edit and normal modes.
 * The mode lives in editMode; changeMode pushes it to the button text and to any attached adapter,
 * and the listener hears of it only after a button click. setAdapter installs the adapter with the
 * shared drag listener and a fresh drag-and-swipe touch helper.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.recyclerview.ChSubscriptionCallback;
import net.lantetix.phone.widget.recyclerview.adapter.ChSubscriptionAdapter;

public class ChSubscriptionView extends FrameLayout {

  public interface IModeChangeListener {

    void onModeChanged(boolean isEdit);

  }

  /**
   * Starts true, so the first click switches to normal mode; init never calls changeMode, so the
   * button keeps its layout text until then.
   */
  public boolean editMode = true;

  public RecyclerView recyclerView;
  public ChSubscriptionAdapter adapter;
  /**
   * One instance is reused for every adapter passed to setAdapter.
   */
  public final ChSubscriptionDragListener dragStartListener = new ChSubscriptionDragListener(this);
  public ItemTouchHelper touchHelper;

  public Button modeButton;
  public IModeChangeListener modeChangeListener;

  public ChSubscriptionView(Context context) {
    super(context);
    init(context);
  }

  public ChSubscriptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ChSubscriptionView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public final void init(Context context) {
    View.inflate(context, R.layout.ch_subscription, this);

    recyclerView = findViewById(R.id.ch_subscription_recyclerview);
    recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);

    GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
    // Span sizes come from a lookup given this view, so an item may span more than one of the four
    // columns.
    layoutManager.setSpanSizeLookup(new ChSubscriptionSpanSizeLookup(this));
    recyclerView.setLayoutManager(layoutManager);

    modeButton = findViewById(R.id.ch_subscription_mode_button);
    // The mode flips before the listener is called, so a click while editMode is true delivers
    // false.
    modeButton.setOnClickListener(v -> {
      changeMode(!editMode);

      // 回傳Listener
      if (modeChangeListener != null) {
        modeChangeListener.onModeChanged(editMode);
      }
    });
  }

  public void changeMode(boolean isEditMode) {
    editMode = isEditMode;
    if (isEditMode) {
      // 當目前為編輯狀態則將Button顯示為編輯
      modeButton.setText(R.string.ch_subscription_edit);
    } else {
      // 當為正常狀態則將Button顯示為完成
      modeButton.setText(R.string.ch_subscription_done);
    }
    // Adapter改變狀態
    if (adapter != null) {
      adapter.changeMode(isEditMode);
    }
  }

  /**
   * The adapter is stored even without a list, but the drag listener, list attachment and touch
   * helper are set up only when recyclerView exists.
   */
  public void setAdapter(ChSubscriptionAdapter adapter) {
    this.adapter = adapter;
    if (recyclerView != null) {
      adapter.setStartDragListener(dragStartListener);
      recyclerView.setAdapter(this.adapter);

      // Detaching the previous helper first keeps two helpers from handling gestures on the same
      // list after repeated calls.
      if (touchHelper != null) {
        touchHelper.attachToRecyclerView(null);
      }
      ChSubscriptionCallback callback = new ChSubscriptionCallback(this.adapter);
      touchHelper = new ItemTouchHelper(callback);
      touchHelper.attachToRecyclerView(recyclerView);
    }
  }

  public void setModeChangeListener(IModeChangeListener listener) {
    this.modeChangeListener = listener;
  }
}
