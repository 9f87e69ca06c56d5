/*
 * Lets the user pick and order up to 12 apps for the custom controls. The constructor shows a
 * loading dialog and starts a thread. That thread splits the available apps into selected and
 * unselected lists from the saved PrefsStore controls, then posts to a Handler so the list is
 * built on the constructing thread. Taps in AppListAdapter move items between the lists and drags
 * reorder them. Each change is saved by saveItems, followed by service command 14.
 */
package app.ui.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.controlcenter.ActivityCustom;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.dialog.LoadingDialog;

import app.grid2.AppListAdapter;
import app.grid2.ReorderTouchCallback;

import app.launcher.item.LauncherItem;

import app.model2.ComponentInfo;

import app.ui.widgets.HeaderView;

import java.util.ArrayList;

public class CustomControlsView extends HeaderView implements AppListAdapter.AdapterCallback {
   /**
    * Shared with the adapter, as is availableItems, so every change here needs a matching notify
    * call; saveItems keeps this order.
    */
   private ArrayList<LauncherItem> selectedItems;
    private ArrayList<LauncherItem> availableItems;
    private AppListAdapter adapter;
    private final ActivityCustom activity;
    private final Handler handler;
    private LoadingDialog progressDialog;
    private ItemTouchHelper touchHelper;
    public CustomControlsView(Context context) {
        super(context);
        activity=(ActivityCustom)context;
        showBackButton();
        setTitle(R.string.custom_controls);
        // Created before showLoading starts the loader thread that posts to it; it runs onMessage
        // on the constructing thread's looper.
        handler=new Handler(this::onMessage);
        showLoading();

    }
    private void loadItems(){
        selectedItems=new ArrayList<>();
        ArrayList<ComponentInfo> list= PrefsStore.getControls(getContext());
        availableItems=AppLoader.getAvailableApps(getContext());
        if(list!=null) {
            for (ComponentInfo info : list) {
                for (LauncherItem app : availableItems) {
                    // Saved entries without a package match by type; the others match package and
                    // class against app.key and app.action. Breaking right after remove stops the
                    // loop over the list that just changed, so each saved entry claims at most one
                    // app. Unmatched entries are dropped.
                    if (info.packageName == null && info.type == app.type) {
                        selectedItems.add(app);
                        availableItems.remove(app);
                        break;
                    } else if (info.packageName != null && info.className != null
                            && app.key != null && app.action != null
                            && info.packageName.equals(app.key)
                            && info.className.equals(app.action)){
                        selectedItems.add(app);
                        availableItems.remove(app);
                        break;
                    }
                }
            }
        }
        // onMessage does not read the message number; it only builds the list.
        handler.sendEmptyMessage(1);
    }
    private boolean onMessage(Message message){
        // If the activity is going away, the result is dropped without building the list.
        if (activity.isDestroyed()||activity.isFinishing()||activity.isChangingConfigurations()){
            return true;
        }
        Dialog dialog=progressDialog;
        if(dialog!=null&&dialog.isShowing()){
            progressDialog.cancel();
        }
        showList();
        return true;
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        activity.onBackPressed();
    }

    private void showList() {
        RecyclerView recyclerView=new RecyclerView(getContext());
        addToCard(recyclerView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        adapter=new AppListAdapter(selectedItems,availableItems,this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        ReorderTouchCallback callback=new ReorderTouchCallback(adapter,recyclerView);
        touchHelper=new ItemTouchHelper(callback);
        // touchHelper is set only here, so onStartDrag needs showList to have run.
        touchHelper.attachToRecyclerView(recyclerView);
    }

    private void showLoading() {
        progressDialog=new LoadingDialog(getContext());
        progressDialog.show();
        new Thread(this::loadItems).start();



    }
    private void saveItems(){
        ArrayList<ComponentInfo> list=new ArrayList<>();
        for(LauncherItem app:selectedItems){
            list.add(new ComponentInfo(app.type,app.key,app.action));
        }
        PrefsStore.setControls(getContext(),list);
        getContext().startService(createServiceIntent(14));
    }

    @Override
    public void onLayoutClicked(int position) {

        // Selected items sit at rows 1 to n and available items start at row n+2. With 3 selected,
        // tapping row 2 moves selectedItems[1] to the top of available, shown at row 4 (2
        // remaining + 2). Tapping row 5 takes availableItems[0].
        if(position<selectedItems.size()+1){
            LauncherItem item=selectedItems.get(position-1);
            selectedItems.remove(position-1);
            adapter.notifyItemRemoved(position);
            availableItems.add(0,item);
            adapter.notifyItemInserted(selectedItems.size()+2);
        } else {
            // Adding is refused with a toast at 12 selected; removing has no limit.
            if(selectedItems.size()>=12){
                LauncherUtils.showToast(getContext(),R.string.full);
                return;
            }
            LauncherItem item=availableItems.get(position-selectedItems.size()-2);
            availableItems.remove(item);
            adapter.notifyItemRemoved(position);
            selectedItems.add(item);
            // The appended item lands at row n, the last selected row.
            adapter.notifyItemInserted(selectedItems.size());
        }
        saveItems();

    }

    @Override
    public void onDragFinished() {
        saveItems();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        touchHelper.startDrag(holder);
    }
}
