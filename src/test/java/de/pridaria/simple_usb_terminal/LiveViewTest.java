/*
 * Each test sets up one instrument with chosen readings and settings, plugs it in, taps READ and
 * waits for the config and reading views to contain the expected text. Other tests count the
 * requests sent each second, or check readings kept while the screen is stopped.
 */
package de.pridaria.simple_usb_terminal;

import de.pridaria.simple_usb_terminal.usbhost.Instrument;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One test a model family: what the instrument holds comes out on screen. */
public class LiveViewTest extends AbstractAppTest {
    /**
     * Polls for up to 5000 ms rather than checking once, since replies arrive from the serial read
     * thread; the failure message shows both the expected and the shown text.
     */
    private static void assertShows(App app, int id, String expected) {
        assertTrue("expected: " + expected + "\nshown: " + app.text(id),
                app.runUntil(() -> app.text(id).contains(expected), 5000));
    }

    @Test
    public void twoWireTransmitter() {
        Instrument transmitter = new Instrument("SEM1605TC").readings(0, 4.25f, 105.5f, 50f, 12f, 21.5f);
        transmitter.tag = "TC-7";
        App app = App.live(transmitter);
        assertShows(app, R.id.textViewconfig, "Model:  SEM1605TC\n(In Thermocouple, out 2 wire mA)");
        // The tag is followed by 20 spaces, and Fahrenheit is derived from Celsius: 105.5 × 1.8 +
        // 32 = 221.90 and 21.5 × 1.8 + 32 = 70.70.
        assertShows(app, R.id.receive_text, "TAG: \n  TC-7" + " ".repeat(20) + "\nINPUT:\n   Signal 4.250 mV \n"
                + "TEMPERATURE:\n   105.50 °C, 221.90 °F \nCOLD JUNCTION:\n   21.50 °C, 70.70 °F \n"
                + "OUTPUT: \n  50.00 % , 12.000 mA");
    }

    @Test
    public void dinModuleReadsInputBlockFirst() {
        Instrument bridge = new Instrument("DIN_BRG").readings(0, 1.25f, 350f, 40f, 4f, 1.125f);
        bridge.units = "kg";
        bridge.mode2 = 1;
        bridge.outputType = 1;
        bridge.tare = 2.5f;
        bridge.offset = -0.25f;
        App app = App.live(bridge);
        // The very first request on the link must be exactly these seven bytes.
        assertArrayEquals(new byte[]{0x01, 0x04, (byte) 0xEC, (byte) 0xE0, 0x00, (byte) 0x90, (byte) 0xC5}, bridge.requests.get(0));
        // Tare 2.5 and offset -0.25 show with three decimals, and outputType 1 shows the output as
        // volts.
        assertShows(app, R.id.textViewconfig, "Model:  SEM1600B\nSample: 80sps / Pv kg   / Out V\nTare: 2.500kg   / Offset: -0.250kg  ");
        assertShows(app, R.id.receive_text, "INPUT:\nSignal 1.250 mV\n  Filtered 1.125 mV\nPROCESS:\n  350.000 kg  \n"
                + "OUTPUT:\n  40.00 % , 4.000 V");
    }

    @Test
    public void frequencyModuleInDualCounterMode() {
        Instrument counter = new Instrument("DIN_FRQ").readings(120, 5, 0, 0, 80, 6, 0, 2.5f, 7, 10.5f);
        counter.mode = 2;
        counter.rateUnits = "pulse";
        counter.totalUnits = "m3";
        App app = App.live(counter);
        // With mode 2 the config names the count, process total and batch functions and shows the
        // total units.
        assertShows(app, R.id.textViewconfig, "Count/Process Total/Batch\nProcess Total: m3    ");
        // Counts and totals show three decimals, while the batch counter shows 7 as a whole
        // number.
        assertShows(app, R.id.receive_text, "INPUT A:\n  Count: 120.000\n  Total: 5.000 pulse \n\n"
                + "INPUT B:\n  Count: 80.000\n  Total: 6.000 pulse \n\n"
                + "FUNCTION:\n  Fn Rate: 2.500 pulse \n  Fn Total: 7.000 m3    \n"
                + "BATCH COUNTER:\n  7\nOUTPUT:\n  10.500 mA");
    }

    @Test
    public void sem1700WithProcessInput() {
        Instrument transmitter = new Instrument("DIN_UNIV").readings(0, 16f, 48.5f, 5f, 0);
        transmitter.signalType = 34;
        transmitter.outputType = 3;
        App app = App.live(transmitter);
        // signalType 34 shows as a mA process input, and outputType 3 as a 0 to 10 V output.
        assertShows(app, R.id.textViewconfig, "Model:  SEM1700\nInput: mA  Process\nOutput: [0 to 10]V");
        assertShows(app, R.id.receive_text, "INPUT:\n  16.000 mA\nPROCESS:\n  48.500\nOUTPUT: \n  5.000 V");
    }

    @Test
    public void dm650IndicatorTakesSignalUnitsFromInputBlock() {
        Instrument indicator = new Instrument("VA_IND1").readings(0, 7.5f, 75f, 0, 0, 0, 0, 1f);
        indicator.mode2 = 1;
        indicator.units = "m/s";
        indicator.tag = "FLOW";
        App app = App.live(indicator);
        assertShows(app, R.id.textViewconfig, "Model: DM650VI\n(Field Voltage/mA,Display,Logger,Trip)");
        assertShows(app, R.id.receive_text, "TAG: \n  FLOW" + " ".repeat(20) + "\nSIGNAL:\n  7.500 Volts \n"
                + "PROCESS:\n  75.000 m/s" + " ".repeat(7) + "  \nRELAY: \n  On");
    }

    @Test
    public void sem16x0WithProcessInput() {
        Instrument amplifier = new Instrument("DIN_AMP").readings(0, 12f, 62.5f, 3.125f, 0);
        amplifier.signalType = 9;
        App app = App.live(amplifier);
        // For this model, signalType 9 gives the mA process input text.
        assertShows(app, R.id.textViewconfig, "Model:  SEM1620\nInput: mA  Process\nOutput: [0 to 10] V");
        assertShows(app, R.id.receive_text, "INPUT:\n  12.000 mA\nPROCESS:\n  62.500\nOUTPUT: \n  3.125 V");
    }

    @Test
    public void replyInSeveralChunksIsParsedOnce() {
        Instrument transmitter = new Instrument("DIN_UNI").readings(0, 55f, 27.5f, 60f, 13.6f);
        transmitter.signalType = 1;
        transmitter.units = "mm";
        // With chunkSize set to 16 the reply arrives over several reads, and the views must still
        // show it whole.
        transmitter.chunkSize = 16;
        App app = App.live(transmitter);
        assertShows(app, R.id.textViewconfig, "Model:  SEM1600T\n(In Temp/process, out mA/V )\nIn; % / Out mA");
        assertShows(app, R.id.receive_text, "INPUT: \n  55.000 %\nPROCESS: \n  27.500 mm  \n"
                + "OUTPUT: \n  60.00 % , 13.600 mA");
    }

    @Test
    public void slowInputFirstModuleShowsItsOwnConfig() {
        Instrument transmitter = new Instrument("DIN_UNI").readings(0, 55f, 27.5f, 60f, 13.6f);
        transmitter.signalType = 1;
        transmitter.outputType = 1;
        transmitter.tag = "TT-5";
        // replyDelay 600 slows the instrument's replies, and its own output type and tag must
        // still come out.
        transmitter.replyDelay = 600;
        App app = App.live(transmitter);
        assertShows(app, R.id.textViewconfig, "In; % / Out Volts");
        assertShows(app, R.id.receive_text, "TAG: \n  TT-5");
    }

    /** After the config, one request a second. */
    private static void assertPollsOnceASecond(Instrument instrument) {
        App app = App.live(instrument);
        int before = instrument.requests.size();
        app.run(5000);
        int sent = instrument.requests.size() - before;
        // Over 5000 ms, one request a second gives 5; the range 4 to 6 allows for a poll falling
        // just inside or just outside the window.
        assertTrue("sent " + sent, sent >= 4 && sent <= 6);
    }

    @Test
    public void configReplyStartsOnePollingChain() {
        assertPollsOnceASecond(new Instrument("SEM1605P"));
    }

    @Test
    public void sem16x0DataRepliesStartNoMorePolling() {
        // Data replies must not each start another polling chain, which would push the count above
        // 6.
        assertPollsOnceASecond(new Instrument("DIN_TX"));
    }

    @Test
    public void readingsKeptWhileStoppedAreShownOnReturn() {
        Instrument transmitter = new Instrument("SEM1605P").readings(0, 100f, 1f);
        App app = App.live(transmitter);
        assertShows(app, R.id.receive_text, "TEMPERATURE: \n  1.00 °C");
        app.controller.pause().stop();
        transmitter.readings(0, 100f, 2f);
        // While stopped, the 2.00 reading may arrive but must not reach the screen.
        app.run(2000);
        assertTrue(app.text(R.id.receive_text).contains("TEMPERATURE: \n  1.00 °C"));
        app.controller.start();
        // No time is run after start, so the reading kept while stopped must be shown during start
        // itself, as SerialService.attach hands over its queued events at once.
        assertTrue(app.text(R.id.receive_text).contains("TEMPERATURE: \n  2.00 °C"));
    }
}
