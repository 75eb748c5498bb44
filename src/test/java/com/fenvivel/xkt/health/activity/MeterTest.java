/*
 * Opens the Health tab with Robolectric's Bluetooth shadows posing as a bonded meter and checks
 * which screen each tile starts and that a measure tile asks for its meter only once. The meter
 * tests open a measure screen, collect the command frames the app writes to the socket through
 * commands, and feed it measurement frames built by frame and paced by send, then check the values
 * and chart lines drawn. Each test's stop command is appended to the same command list.
 */
package com.fenvivel.xkt.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvivel.xkt.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Health tab's tiles and its Bluetooth measure tiles, and SpO2,
 * temperature and the live ECG from Bluetooth devices, which Robolectric's shadows stand in for.
 */
public class MeterTest extends HealthRun {

    private static final String ADDRESS = "00:11:22:33:44:66";

    @Test
    public void theTilesOpenTheirScreensAndAMeasureTileAsksForTheMeterOnceAndKeepsIt() {
        openHealth();
        int[] tiles = {R.id.rl_step, R.id.rl_ecg, R.id.rl_nibp, R.id.rl_sleep, R.id.rl_glu};
        Class<?>[] screens = {StepActivity.class, EcgActivity.class, NibpActivity.class, SleepActivity.class,
                GluActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(mMain, tiles[i]);
            // started() takes the next started intent off Robolectric's queue, so each tile's
            // screen is checked without opening it and the queue is empty for the next click.
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }

        meter(ADDRESS, "血氧仪");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(mMain, R.id.rl_spo_check);
        // With Bluetooth off, the measure tile asks the system to turn it on instead of offering
        // meters.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, started().getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        chooseMeter(R.id.rl_spo_check);
        assertNull(started());

        int[] measures = {R.id.rl_spo_check, R.id.rl_temp_check, R.id.rl_ecg_check, R.id.rl_nibp_check};
        Class<?>[] meters = {SpoActivity.class, TempActivity.class, EcgDataActivity.class, InputNibpActivity.class};
        for (int i = 0; i < measures.length; i++) {
            int dialogs = ShadowDialog.getShownDialogs().size();
            click(mMain, measures[i]);
            Intent intent = started();
            assertEquals(meters[i].getName(), intent.getComponent().getClassName());
            assertEquals(ADDRESS, intent.getStringExtra("address"));
            // An unchanged dialog count shows that each measure tile reuses the kept meter rather
            // than asking again.
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void theOximeterShowsTheSaturationItSends() {
        openHealth();
        BluetoothDevice oximeter = meter(ADDRESS, "血氧仪");
        chooseMeter(R.id.rl_spo_check);
        SpoActivity spo = tile(R.id.rl_spo_check, SpoActivity.class);
        BluetoothSocket socket = socket(oximeter);
        List<Integer> commands = new ArrayList<>();
        // Waiting for three 5-byte command frames lets the screen finish its start-up writes
        // before any measurement frame is sent.
        await(() -> commands(socket, commands).size() == 3);
        // Go online, start uploading, start measuring SpO2.
        assertEquals(Arrays.asList(6, 7, 15), commands);

        // Fifty frames of 25 bytes make 1250 bytes, more than send lets sit unread in the pipe, so
        // it paces them as the screen reads. measured(7, 97) gives body bytes 0, 7 and 97, and
        // both check sums are 104.
        send(socket, 50, measured(7, 97));
        await(() -> text(spo, R.id.tv_spo).equals("97%"));
        click(spo, R.id.stop);
        assertEquals(Arrays.asList(6, 7, 15, 2), commands(socket, commands));
        // Stop writes command 2 but, unlike the ECG screen's stop, leaves the oximeter screen
        // open.
        assertFalse(spo.isFinishing());
    }

    @Test
    public void theThermometerShowsTheTemperatureItSends() {
        openHealth();
        BluetoothDevice thermometer = meter(ADDRESS, "体温计");
        chooseMeter(R.id.rl_temp_check);
        TempActivity temp = tile(R.id.rl_temp_check, TempActivity.class);
        BluetoothSocket socket = socket(thermometer);
        List<Integer> commands = new ArrayList<>();
        await(() -> commands(socket, commands).size() == 3);
        // Only the third start-up command differs from the oximeter's: 9 here, 15 there.
        assertEquals(Arrays.asList(6, 7, 9), commands);

        // (165 + 200) / 10 degrees.
        send(socket, 50, measured(15, 165));
        await(() -> text(temp, R.id.tv_spo).equals("36.5"));
    }

    @Test
    public void theEcgDrawsTheLeadsEnlargesOneAndSendsTheFilterAndStop() {
        openHealth();
        BluetoothDevice device = meter(ADDRESS, "心电仪");
        chooseMeter(R.id.rl_ecg_check);
        EcgDataActivity ecg = tile(R.id.rl_ecg_check, EcgDataActivity.class);
        BluetoothSocket socket = socket(device);
        List<Integer> commands = new ArrayList<>();
        await(() -> commands(socket, commands).size() == 3);
        assertEquals(Arrays.asList(6, 7, 8), commands);

        // Leads I, II and V 48, 100 and 28 above the baseline of 512; at gain 0.5X lead II, the
        // widest, spans 100 units.
        send(socket, 50, ecg(560, 612, 540));
        // ecg(560, 612, 540) puts 48, 100 and 28 in body bytes 3, 7 and 11 and 2 << 6 = 128 in
        // bytes 19 to 21. frame sums 176 into byte 17 and (176 + 3 × 128) % 256 = 48 into byte 22.
        XYSeries leadII = series(ecg, R.id.ll_ecgII);
        // Waiting for all fifty points means every frame sent has been drawn before any value is
        // read.
        await(() -> leadII.getItemCount() == 50);
        assertEquals(49, leadII.getY(0), 0);
        assertEquals(23, series(ecg, R.id.ll_drawing).getY(0), 0);
        assertEquals(-36, series(ecg, R.id.ll_ecg4).getY(0), 0);

        chart(ecg, R.id.ll_ecgII).performClick();
        assertEquals("Ⅱ", text(ecg, R.id.tv_title));
        LineChart big = ecg.findViewById(R.id.linechart);
        assertEquals(View.VISIBLE, big.getVisibility());
        click(ecg, R.id.tv_zengYi);
        assertEquals("增益：1.0X", text(ecg, R.id.tv_zengYi));
        send(socket, 50, ecg(560, 612, 540));
        // The big chart keeps the fifty samples drawn at 0.5X at 49 and adds the fifty sent after
        // the change at 99, at x 0 to 99 in order.
        await(() -> lines(big).size() == 1 && lines(big).get(0).getEntryCount() == 100);
        ILineDataSet lead = lines(big).get(0);
        for (int i = 0; i < 100; i++) {
            assertEquals(i, lead.getEntryForIndex(i).getX(), 0);
            assertEquals(i < 50 ? 49 : 99, lead.getEntryForIndex(i).getY(), 0);
        }

        click(ecg, R.id.tv_hz);
        assertEquals("滤波模式:60Hz", text(ecg, R.id.tv_hz));
        click(ecg, R.id.tv_hz);
        assertEquals("滤波模式:50Hz", text(ecg, R.id.tv_hz));
        click(ecg, R.id.tv_stop);
        // The two filter taps appear as 996 and 997, ahead of stop's 2.
        assertEquals(Arrays.asList(6, 7, 8, 996, 997, 2), commands(socket, commands));
        await(ecg::isFinishing);
    }

    /** An ECG frame: the samples of leads I, II and V (10 bits, the high two in bytes 19–21). */
    private static byte[] ecg(int i, int ii, int v) {
        // Body bytes 19 to 21 fall outside the first check sum's bytes 0 to 16 but inside the
        // second's.
        int[] body = new int[22];
        body[3] = i & 0xFF;
        body[7] = ii & 0xFF;
        body[11] = v & 0xFF;
        body[19] = (i >> 8) << 6;
        body[20] = (ii >> 8) << 6;
        body[21] = (v >> 8) << 6;
        return frame(body);
    }

    /** The small chart of a lead, in its drawing area. */
    private static GraphicalView chart(EcgDataActivity ecg, int area) {
        return (GraphicalView) ((ViewGroup) ecg.findViewById(area)).getChildAt(0);
    }

    /** The line the small chart of a lead draws. */
    private static XYSeries series(EcgDataActivity ecg, int area) {
        // Reads the dataset from the chart view's mDataset field; its first series is the lead
        // being drawn.
        return ((XYMultipleSeriesDataset) field(chart(ecg, area), "mDataset")).getSeries().get(0);
    }
}
