/*
 * Walks the address book opened from the mine tab: it waits for the rows, makes the second address
 * the default, cancels and then confirms deletes until the list is empty, and checks that adding
 * opens the add screen with key "add". Rows are found by their full address text, and each dialog
 * is read from DialogManager's current custom dialog right after the click that shows it. A second
 * test makes the backend answer deleteAddress with "0" and checks that the row stays.
 */
package com.calderio.doufushop.mine;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calderio.doufushop.AppTestSupport;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.AddAddressActivity;
import com.calderio.doufushop.activity.AddressActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.myview.DialogManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;
import backend.Reply;
import backend.ShopState;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static com.calderio.doufushop.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The address book from the mine tab: list, set the default, delete, add. (Picking one for
 * an order is order.OrderConfirmTest's; editing and adding are member.AddAddressActivityTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void listsSetsTheDefaultAndDeletes() {
        backend = startBackend();
        ShopState shop = ShopState.of(backend);
        MainActivity main = Mine.mineTab().get();
        tap(main, "地址管理");
        AddressActivity book = follow(AddressActivity.class);
        final RecyclerView list = (RecyclerView) book.findViewById(R.id.listView_address);
        // The expected row count comes from member 1's addresses in ShopState, so the wait holds
        // whatever the seed holds.
        idleUntil("addresses", () -> list.getChildCount() == shop.addressesOf("1").size());
        ShopState.Address beijing = shop.address("1", "3001"), shanghai = shop.address("1", "3002");

        // Tapping the default control on the second address makes it the default and clears the
        // first, giving "0 1".
        row(book, shanghai).findViewById(R.id.address_defulet).performClick();
        idleUntilAnswered();
        assertEquals("0 1", beijing.isDefault + " " + shanghai.isDefault);

        // a long press asks with its own dialog; after "取消" there, the delete button still asks for its row
        row(book, shanghai).performLongClick();
        // The long-press dialog has its own cancel id, btn_cancle_on_dialog, unlike the delete
        // dialog's dia_cancel.
        DialogManager.getInstance().getmCustomDialog().findViewById(R.id.btn_cancle_on_dialog).performClick();
        // the delete button asks first; "取消" keeps the address
        row(book, beijing).findViewById(R.id.address_del).performClick();
        Dialog ask = DialogManager.getInstance().getmCustomDialog();
        ask.findViewById(R.id.dia_cancel).performClick();
        idleUntilAnswered();
        // After the cancel both addresses still exist in the backend.
        assertEquals(2, shop.addressesOf("1").size());
        row(book, beijing).findViewById(R.id.address_del).performClick();
        DialogManager.getInstance().getmCustomDialog().findViewById(R.id.dia_sure).performClick();
        idleUntilAnswered();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The backend drops address 3001 as soon as the delete is answered, but the list shrinks
        // only later, hence the separate wait.
        assertNull(shop.address("1", "3001"));
        idleUntil("one row left", () -> list.getChildCount() == 1);
        row(book, shanghai).findViewById(R.id.address_del).performClick();
        DialogManager.getInstance().getmCustomDialog().findViewById(R.id.dia_sure).performClick();
        idleUntilAnswered();
        // Deleting the last row must leave the list with no children at all.
        idleUntil("the last row gone", () -> list.getChildCount() == 0);

        tap(book, "新增收货地址");
        assertEquals("add", started(AddAddressActivity.class).getStringExtra("key"));
    }

    @Test
    public void aRefusedDeleteKeepsTheRow() {
        backend = startBackend();
        // Every deleteAddress request now gets the plain string "0" in reply, which the screen
        // answers with its failure toast.
        backend.on("deleteAddress", req -> Reply.str("0"));
        tap(Mine.mineTab().get(), "地址管理");
        AddressActivity book = follow(AddressActivity.class);
        final RecyclerView list = (RecyclerView) book.findViewById(R.id.listView_address);
        // Member 1 has two addresses in the seed.
        idleUntil("addresses", () -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.address_del).performClick();
        DialogManager.getInstance().getmCustomDialog().findViewById(R.id.dia_sure).performClick();
        idleUntilAnswered();
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        // Counted on the adapter rather than the visible children, so the item itself must still
        // be there.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private static View row(AddressActivity book, ShopState.Address a) {
        // The row text is province, city and area texts followed by the detail, concatenated with
        // no separator.
        return AppTestSupport.row(book.getWindow().getDecorView(), a.proviceIdText + a.cityIdText + a.areaIdText + a.areaInfo);
    }
}
