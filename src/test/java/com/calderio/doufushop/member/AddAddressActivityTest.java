/*
 * Drives the address editor through Robolectric against a test backend, covering both the add flow
 * and the edit flow, and then checks what the backend stored. Before each test, login() starts a
 * fresh backend, logs in as the demo member and copies that member's address list (member "1").
 * After each test, close() shuts the backend down. The save helper fills every field, picks a
 * region and taps save, so each test varies only the detail text or the backend's reply.
 * Assertions read ShopState directly rather than the screen.
 */
package com.calderio.doufushop.member;

import android.content.Intent;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.AddAddressActivity;
import com.calderio.doufushop.model.AddressModle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Reply;
import backend.ShopState;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.member.MemberCentre.pickArea;
import static com.calderio.doufushop.member.MemberCentre.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Add an address (AddressActivity's add button, key "add") or edit one (AddressAdapter, key "edit"). */
@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {
    /**
     * A new backend is started before every test and handed to endTest after it, so stored
     * addresses never carry over between tests.
     */
    private Backend backend;
    /**
     * The demo member's addresses as they stood right after login. Tests compare later counts with
     * its size, and the edit test reads a changed field back from its first entry without fetching
     * again.
     */
    private List<ShopState.Address> mine;

    @Before
    public void login() {
        backend = startBackend();
        loginAsDemo();
        mine = ShopState.of(backend).addressesOf("1");
    }

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void addsAnAddress() {
        // The helper opens the screen in "add" mode and taps save, so only the detail text is
        // chosen here.
        AddAddressActivity screen = save("景山前街4号");

        // Saving is asynchronous, and the screen finishing marks that the backend accepted it. The
        // store is only read after that point.
        idleUntil("address saved", () -> screen.isFinishing());
        // The new address is expected to be appended, so the list's last entry is the one just
        // added.
        ShopState.Address added = last(ShopState.of(backend).addressesOf("1"));
        assertEquals(mine.size() + 1, ShopState.of(backend).addressesOf("1").size());
        // Joining the fields into one string makes a failure show every value at once.
        assertEquals("王五 13812345678 景山前街4号", added.receiverName + " " + added.mobPhone + " " + added.areaInfo);
        // pickArea(0) must yield province 110000, city 110100 and area 110101, with the area's
        // text stored alongside the ids.
        assertEquals("110000 110100 110101 东城区", added.proviceId + " " + added.cityId + " " + added.areaId + " " + added.areaIdText);
    }

    @Test
    public void editsAnAddressAndItsRegion() {
        ShopState.Address a = mine.get(0);
        AddressModle row = new AddressModle(); // as AddressActivity builds it from queryAddress
        // ShopState keeps ids as strings while the model takes ints, so parseInt throws here if a
        // seeded id is not numeric.
        row.setAddressId(Integer.parseInt(a.addressId));
        row.setProviceId(Integer.parseInt(a.proviceId));
        row.setCityId(Integer.parseInt(a.cityId));
        row.setAreaId(Integer.parseInt(a.areaId));
        row.setReceiverName(a.receiverName);
        row.setMobPhone(a.mobPhone);
        row.setAreaInfo(a.areaInfo);
        row.setProviceIdText(a.proviceIdText);
        row.setCityIdText(a.cityIdText);
        row.setAreaIdText(a.areaIdText);
        // Key "edit" together with the row under extra "edit" opens the screen pre-filled for that
        // address instead of blank.
        AddAddressActivity screen = open(AddAddressActivity.class, new Intent().putExtra("key", "edit").putExtra("edit", row));
        tap(screen, "所在地区：");
        // Index 1 picks a different area from index 0, so both the region ids and the detail must
        // change for the assertions to pass.
        pickArea(1);
        type(screen, R.id.add_detailed, "西长安街1号");
        tap(screen, "保存");
        idleUntil("address changed", () -> screen.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Here a is read after the save and must already hold the new text, so the edit lands on
        // that same entry without a refetch.
        assertEquals("西长安街1号", a.areaInfo);
        assertEquals("110000 110100 110102 西城区", a.proviceId + " " + a.cityId + " " + a.areaId + " " + a.areaIdText);
    }

    @Test
    public void missingDetailIsRefused() {
        int before = mine.size();
        // Name, phone and region are all filled by save, so the empty detail is the only missing
        // field.
        AddAddressActivity screen = save("");
        // The screen never finishes on this path, so instead of waiting on isFinishing the test
        // idles until the app has answered.
        idleUntilAnswered();
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // An unchanged count shows the incomplete form stored nothing.
        assertEquals(before, ShopState.of(backend).addressesOf("1").size());
    }

    @Test
    public void aRefusedSaveSaysSoAndStays() {
        // The addnewAddress endpoint is overridden to reply "0", which the screen must treat as a
        // refused save.
        backend.on("addnewAddress", req -> Reply.str("0"));
        AddAddressActivity screen = save("景山前街4号");
        idleUntilAnswered();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A dialog shown during the save must be closed again after the failed reply, not left
        // covering the form.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Fills in a new address with the given detail and saves it. */
    private static AddAddressActivity save(String detail) {
        AddAddressActivity screen = open(AddAddressActivity.class, new Intent().putExtra("key", "add"));
        type(screen, R.id.add_truenname, "王五");
        type(screen, R.id.add_phonenum, "13812345678");
        // The region row must be tapped first, because pickArea chooses from the picker that this
        // tap opens.
        tap(screen, "所在地区：");
        pickArea(0);
        type(screen, R.id.add_detailed, detail);
        // Callers wait on the returned screen, because the save has only been sent at this point,
        // not answered.
        tap(screen, "保存");
        return screen;
    }

    /**
     * This throws on an empty list; it is only used after a save was confirmed.
     */
    private static ShopState.Address last(List<ShopState.Address> l) {
        return l.get(l.size() - 1);
    }
}
