/*
 * Shows a bottom dialog where the user picks one of two card types. Callers must call builder()
 * before setOk() or show(), since both dereference the dialog and button that builder() creates.
 * Picking a card sets type "1" or "2" on VipMessageActivity, sends event 1019 carrying the same
 * value, and dismisses. setOk hands the cancel button's click to the caller's listener, then
 * dismisses.
 */
package com.tf.selfshop.view

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import cn.tofuls.cloudshop.app.vip.VipMessageActivity
import com.tf.selfshop.R
import com.tf.selfshop.utils.EventBusUtil
import com.tf.selfshop.utils.EventTo

class VipCardTypeDialog(private val mContext: Context) {
    private var dialog: Dialog? = null
    var view: View? = null
    private val display: Display
    private var btn_neg: Button? = null
    private var itemLy: LinearLayout? = null

    init {
        val windowManager = mContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
    }

    fun builder(): VipCardTypeDialog {
        // 获取Dialog布局
        view = LayoutInflater.from(mContext).inflate(R.layout.card_type_dialog, null)
        itemLy = view?.findViewById(R.id.item_ly)
        btn_neg = view?.findViewById(R.id.cancel_bt)
        dialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        dialog!!.setContentView(view!!)
        val dialogWindow = dialog!!.window
        // Full width with content height, plus the bottom gravity set next, makes the dialog span
        // the screen's bottom edge.
        dialogWindow!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogWindow.setGravity(Gravity.BOTTOM) // 此处设置dialog显示的位置为底部
        view!!.findViewById<View>(R.id.people_card_tv).setOnClickListener {
            // The chosen value goes both to VipMessageActivity.setType and into the event's second
            // argument; the HK card button below does the same with "2".
            VipMessageActivity.setType("1")
            EventBusUtil.sendEvent(EventTo(1019,"1",""));
            dialog!!.dismiss()
        }
        view!!.findViewById<View>(R.id.HK_card_tv).setOnClickListener {
            VipMessageActivity.setType("2")
            EventBusUtil.sendEvent(EventTo(1019,"2",""));
            dialog!!.dismiss()
        }
        return this
    }



    fun setOk(listener: View.OnClickListener): VipCardTypeDialog {
        // Replaces any earlier listener on the cancel button; the caller's listener runs before
        // the dialog is dismissed.
        btn_neg!!.setOnClickListener{
            listener.onClick(it)
            dialog!!.dismiss()
        }
        return this
    }

    fun show():Dialog?{
        dialog!!.show()
        return null
    }

}
