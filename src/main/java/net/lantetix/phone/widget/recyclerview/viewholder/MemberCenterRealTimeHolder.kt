/*
 * Shows a list of real-time entries in realTimeView and turns a tap on an entry into a
 * MemberCenterRealTime event carrying its title and URL. The holder observes the given Lifecycle
 * from construction: it resumes and pauses the view along with that lifecycle and removes itself
 * on destroy. onPreBind stores the bean, onBind pushes its list and a click listener into the
 * view, and onUnbind clears both.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemMemberCenterRealTimeBinding
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRealTimeBean
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener

class MemberCenterRealTimeHolder(
    private val binding: ListItemMemberCenterRealTimeBinding,
    val lifecycle: Lifecycle
) :
    EtRecyclerViewHolder(binding.root), DefaultLifecycleObserver {
    private var data: MemberCenterRealTimeBean? = null
    var eventClickListener: IMainListEventListener? = null

    init {
        // Clicks arrive through the view's own entry listener, set in onBind.
        clickOnItemView = false
        // Registered at construction. If the lifecycle is already resumed, addObserver delivers
        // the missed events, so onResume runs at once.
        lifecycle.addObserver(this)
    }

    override fun onBind() {
        binding.realTimeView.apply {
            // A missing bean or list binds an empty list.
            bindData(data?.infoList ?: emptyList())
            setRealTimeClickListener {
                // eventClickListener is read at tap time, so it can be set after binding.
                eventClickListener?.onClick(
                    MainListClickEvent.MemberCenterRealTime(
                        title = it.title, url = it.url
                    )
                )
            }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Only matching data replaces the stored bean. A matching type carrying another bean class
        // throws ClassCastException.
        if (data != null && AdapterData.TYPE_MEMBER_CENTER_REAL_TIME == data.adapterDataType) {
            this.data = data.getBean() as MemberCenterRealTimeBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        binding.realTimeView.apply {
            // Detaching the data and listener keeps the recycled view from showing or reporting
            // the previous bean's entries.
            unbindData()
            setRealTimeClickListener(null)
        }
        data = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        binding.realTimeView.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        binding.realTimeView.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removing the observer stops the lifecycle from holding a reference to this holder after
        // destroy.
        lifecycle.removeObserver(this)
    }

    companion object {
        fun create(parent: ViewGroup, lifecycle: Lifecycle): MemberCenterRealTimeHolder {
            val binding = ListItemMemberCenterRealTimeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MemberCenterRealTimeHolder(binding, lifecycle)
        }
    }
}
