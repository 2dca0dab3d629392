/*
 * Shows each attached USB device as a list row and, when its button is tapped, swaps in a
 * TerminalFragment set up for that device. onResume stores default display settings on first run
 * and then calls refresh(). refresh() probes each device with the default usb-serial prober, falls
 * back to the custom one, and refills listItems, the list the adapter wraps. Binding a row matches
 * the device serial number against a fixed table to pick a model name, a baud rate and a block of
 * spec text, and copies the baud rate onto the row's item. The options menu shows app info, opens
 * a web page, or edits the Display_DP and Display_format values kept in the "Settings"
 * preferences.
 */
package de.pridaria.simple_usb_terminal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.util.ArrayList;

/**
 * Lists attached USB devices and opens a TerminalFragment for the selected one. baudRate and
 * current_model are per-fragment fields that each row bind overwrites. Each row's item keeps its
 * own baud rate, which the click handler passes on.
 */
public class DevicesFragment extends ListFragment {
    private int delay=1000;
    private int period=10000;
    private int scan_on=0;
    private String current_model;
    private String device_details_state = "Yes";
    private int device_details_state_int = 0;
    private Button refresh_btn;
    SharedPreferences sp = null;

    /**
     * Filled by get_format() just before the display format dialog opens, so the dialog preselects
     * the stored choice.
     */
    private int display_format_temp;
    private int sample_period_temp;
    /**
     * Filled by get_process_dp() just before the decimal place dialog opens, so the dialog
     * preselects the stored choice.
     */
    private int process_dp_temp;




    /**
     * One list row. port is always 0 as set by refresh(). driver is null when neither the default
     * nor the custom prober recognised the device. baudRate is set when the row is bound.
     */
    class ListItem {
        UsbDevice device;
        int port;
        UsbSerialDriver driver;
        int baudRate;
        ListItem(UsbDevice device, int port, UsbSerialDriver driver) {
            this.device = device;
            this.port = port;
            this.driver = driver;
        }
    }

    /**
     * Built over listItems in onCreate and attached to the list in onActivityCreated, after the
     * header has been added.
     */
    private ArrayAdapter<ListItem> listAdapter;
    /**
     * The baud rate of the row being bound: 19200 unless its serial number names a 57600 model.
     */
    private int  baudRate = 19200;   // Default baud rate
    /**
     * Shared by every row's read button. It opens the row the button sits in, whose item the
     * button holds as its tag. The button is only visible for a device whose driver has exactly
     * one port.
     */
    View.OnClickListener listener_read = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag is reset on every bind, so a recycled button always carries the item of the
            // row it now shows, not the row it was first inflated for.
            ListItem item = (ListItem) v.getTag();
            // A null driver means neither prober recognised the device, so there is nothing to
            // open and only a toast appears.
            if(item.driver == null) {
                Toast.makeText(getActivity(), "no driver", Toast.LENGTH_SHORT).show();
            }
            else {
                // The terminal receives the device id, serial number, port index and baud rate.
                // Example: a row bound for serial TEMP_IND2 holds 57600, so "baud" is 57600. A row
                // for SEM1605P holds 19200.
                Bundle args = new Bundle();
                args.putInt("device", item.device.getDeviceId());
                args.putString("serial_no", item.device.getSerialNumber());
                args.putInt("port", item.port);
                args.putInt("baud",item.baudRate);  // USB data baud rate

                ((MainActivity) getActivity()).halt_handler();  // Stop the activity's handler before opening the terminal

                // The cast above requires the hosting activity to be MainActivity, or the tap
                // fails before the transaction starts.
                Fragment fragment = new TerminalFragment();
                fragment.setArguments(args);
                // replace swaps out whatever sits in fragment_device. addToBackStack lets Back pop
                // this transaction and restore what was there before.
                getFragmentManager().beginTransaction().replace(R.id.fragment_device, fragment, "terminal").addToBackStack(null).commit();
            }
        }
    };

    /**
     * refresh() clears and refills this list in place. Because the adapter wraps the same list,
     * notifyDataSetChanged is enough to show the new rows.
     */
    private ArrayList<ListItem> listItems = new ArrayList<>();

    /**
     * Points at the details view of the row bound most recently. getView reassigns it on each
     * bind, and the get_modelN_details methods write into whichever view it holds at that moment.
     */
    private TextView textdetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE); // Settings Storage

        // Needed so onCreateOptionsMenu is called and the menu_devices items appear.
        setHasOptionsMenu(true);

        // The layout id 0 is never inflated, because getView is overridden and inflates
        // device_list_item itself.
        listAdapter = new ArrayAdapter<ListItem>(getActivity(), 0, listItems) {


            @Override
            public View getView(int position, View view, ViewGroup parent) {

                // position counts adapter rows only. The header added in onActivityCreated is not
                // part of it, so it indexes listItems directly.
                ListItem item = listItems.get(position);
                // A recycled view is reused as it stands. Every visibility, text, listener and tag
                // below is therefore set on each call, not only when the view is first inflated.
                if (view == null)
                    view = getActivity().getLayoutInflater().inflate(R.layout.device_list_item, parent, false);
                TextView text1 = view.findViewById(R.id.text1);

                Button buttonRead = view.findViewById(R.id.buttonRead);
                buttonRead.setOnClickListener(listener_read);

                // textdetail must be assigned here, before the serial number branch, because the
                // get_modelN_details calls below write into it.
                textdetail = view.findViewById(R.id.textDetails);
                textdetail.setTextColor(getResources().getColor(R.color.colorText));
                textdetail.setBackgroundColor(getResources().getColor(R.color.colorBackground));
                // Lets the spec text scroll inside its own view when it is longer than the space
                // the row layout gives it.
                textdetail.setMovementMethod(ScrollingMovementMethod.getInstance());

                // The driver decides the row's controls. A device with no driver gets neither
                // button nor details, so a driver-less item cannot reach listener_read through
                // this row.
                if (item.driver == null) {
                    text1.setText("<no driver>");
                    buttonRead.setVisibility(View.GONE);
                    textdetail.setVisibility(View.GONE);

                }  else if (item.driver.getPorts().size() == 1){
                    text1.setText("< Tap Button to open >");
                    // Exactly one port is the only case where the read button and the spec text
                    // are shown.
                    buttonRead.setVisibility(View.VISIBLE);
                    textdetail.setVisibility(View.VISIBLE);

                }   else{
                    // A driver reporting several ports gets only this message. The button stays
                    // hidden because the item's port is fixed at 0.
                    text1.setText("Multiple Devices Detected only Connect only one USB device>");
                    buttonRead.setVisibility(View.GONE);
                    textdetail.setVisibility(View.GONE);
                }


///////////////////////////////////////////////////////////////////////////////////////////////

                // Identify the model and its baud rate by the device serial number
                if ("SEM1605P".equals(item.device.getSerialNumber()) ) {
                    // Each branch sets the model name for the button label, the baud rate later
                    // copied to the item, and the matching spec text. Because the constant sits on
                    // the left of equals, a null serial number matches nothing and reaches the
                    // final else.
                    current_model = "SEM1605P";
                    baudRate = 19200;
                    get_model1_details();

                }else if ("SEM1605TC".equals(item.device.getSerialNumber()) ) {
                    current_model = "SEM1605TC";
                    baudRate = 19200;
                    get_model2_details();

                }else if ("DIN_UNI".equals(item.device.getSerialNumber()) ) {
                    // The label can differ from the serial: DIN_UNI is shown as SEM1600T, and the
                    // button reads "READ SEM1600T".
                    current_model = "SEM1600T";
                    baudRate = 19200;
                    get_model3_details();

                }else if ("DIN_VI".equals(item.device.getSerialNumber()) ) {
                    current_model = "SEM1600VI";
                    baudRate = 19200;
                    get_model4_details();

                }else if ("DIN_BRG".equals(item.device.getSerialNumber()) ) {
                    current_model = "SEM1600B";
                    baudRate = 19200;
                    get_model5_details();

                }else if ("DIN_FRQ".equals(item.device.getSerialNumber()) ) {
                    current_model = "SEM1600F";
                    baudRate = 19200;
                    get_model6_details();

                }else if ("DINTRIP2".equals(item.device.getSerialNumber()) ) {
                    current_model = "SEM1633";
                    baudRate = 19200;
                    get_model7_details();

                }else if ("LOOPTRIP".equals(item.device.getSerialNumber()) ) {
                    current_model = "SEM1636";
                    baudRate = 19200;
                    get_model8_details();

                }else if ("SEM1700".equals(item.device.getSerialNumber()) ) {
                    current_model = "SEM1700";
                    baudRate = 19200;
                    get_model9_details();

                }else if ("DIN_UNIV".equals(item.device.getSerialNumber()) ) {
                    // DIN_UNIV is a second serial for the SEM1700 entry, giving the same label,
                    // rate and details as serial SEM1700.
                    current_model = "SEM1700";
                    baudRate = 19200;
                    get_model9_details();



                }else if ("TEMP_IND2".equals(item.device.getSerialNumber()) ) {
                    current_model = "DM650TM";
                    // The DM650 and DM670 entries are the only ones set to 57600. Every other
                    // branch, the unknown case included, uses 19200.
                    baudRate = 57600;
                    get_model10_details();

                }else if ("PRESS_IND1".equals(item.device.getSerialNumber()) ) {
                    current_model = "DM650PM";
                    baudRate = 57600;
                    get_model11_details();

                }else if ("RH_TEMP_IND1".equals(item.device.getSerialNumber()) ) {
                    current_model = "DM650HM";
                    baudRate = 57600;
                    get_model12_details();

                }else if ("mA_IND1".equals(item.device.getSerialNumber()) ) {
                    current_model = "DM650LP";
                    baudRate = 57600;
                    get_model13_details();

                }else if ("VA_IND1".equals(item.device.getSerialNumber()) ) {
                    current_model = "DM650VI";
                    baudRate = 57600;
                    get_model14_details();

                }else if ("TEMP_IND1".equals(item.device.getSerialNumber()) ) {
                    // TEMP_IND1 maps to the DM670TM, while TEMP_IND2 above maps to the DM650TM.
                    // Both run at 57600.
                    current_model = "DM670TM";
                    baudRate = 57600;
                    get_model15_details();

                }else if ("PRESS_IND2".equals(item.device.getSerialNumber()) ) {
                    current_model = "DM670PM";
                    baudRate = 57600;
                    get_model16_details();



                }else if ("DIN_TX".equals(item.device.getSerialNumber()) ) {
                    // DIN_TX and SEM1610 both resolve to SEM1610 with the same rate and details.
                    current_model = "SEM1610";
                    baudRate = 19200;
                    get_model17_details();

                }else if ("SEM1610".equals(item.device.getSerialNumber()) ) {
                    current_model = "SEM1610";
                    baudRate = 19200;
                    get_model17_details();



                }else if ("DIN_AMP".equals(item.device.getSerialNumber()) ) {
                    // DIN_AMP and SEM1620 both resolve to SEM1620.
                    current_model = "SEM1620";
                    baudRate = 19200;
                    get_model18_details();

                }else if ("SEM1620".equals(item.device.getSerialNumber()) ) {
                    current_model = "SEM1620";
                    baudRate = 19200;
                    get_model18_details();




                }else if ("DIN_TRIP".equals(item.device.getSerialNumber()) ) {
                    // DIN_TRIP and SEM1630 both resolve to SEM1630.
                    current_model = "SEM1630";
                    baudRate = 19200;
                    get_model19_details();

                }else if ("SEM1630".equals(item.device.getSerialNumber()) ) {
                    current_model = "SEM1630";
                    baudRate = 19200;
                    get_model19_details();





                }else {
                    // An unknown serial still gets a row: the button reads "READ Device Not Valid"
                    // and the details are blanked. If the driver has one port, the button stays
                    // visible and a tap opens the terminal at 19200.
                    current_model = "Device Not Valid";
                    baudRate = 19200;
                    textdetail.setText("");
                };

                buttonRead.setText("READ " + current_model);
                // The field baudRate is overwritten by whichever row is bound next, so only this
                // copy survives until the click. Example: if a TEMP_IND2 row is bound after a
                // SEM1605P row, the field ends at 57600, yet the SEM1605P item still holds 19200.
                item.baudRate = baudRate;
                // The tag lets the single shared listener_read find the item behind the tapped
                // button.
                buttonRead.setTag(item);





                return view;
            }

        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)  {
        super.onActivityCreated(savedInstanceState);
        // Detaching the adapter first means the header is added while no adapter is attached,
        // which older ListView versions require.
        setListAdapter(null);
        View header = getActivity().getLayoutInflater().inflate(R.layout.device_list_header, null, false);
        // The header takes no data and cannot be selected. It shifts rows down by one in the
        // ListView but not in adapter positions.
        getListView().addHeaderView(header, null, false);
        // Shown when listItems is empty after a refresh, that is, when UsbManager reported no
        // devices. The next line relies on the empty view being a TextView.
        setEmptyText("< Connect Device to USB port >");
        ((TextView) getListView().getEmptyView()).setTextSize(24);  // Empty text letter size

        // Reattaching after addHeaderView lets the ListView wrap the adapter together with the
        // header.
        setListAdapter(listAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Top-right options menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_devices, menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // "Settings" serves both as the preferences file name and as the key of the first-run
        // flag. The flag reads true until it is first written.
        final SharedPreferences setting = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE); // Settings Storage
        boolean first_entry = setting.getBoolean("Settings",true);

        // Store default settings on first start
        if (first_entry){
            SharedPreferences.Editor editor = setting.edit();
            // These defaults match the fallbacks in get_process_dp (3) and get_format (0), so
            // reading a value gives the same result before and after it is stored.
            int disp_dp = 3;                        // Default Display DP
            int disp_update = 1;                    // Default sample rate
            int disp_format = 0;                    // Default display format

            editor.putInt("Display_DP", disp_dp);
            editor.putInt("Display_update", disp_update);
            editor.putInt("Display_format", disp_format);
            // The flag is written through its own editor with a synchronous commit. The three
            // defaults go out on the next line through the first editor's apply.
            setting.edit().putBoolean("Settings",false).commit();
            editor.apply();
        }
        // Runs on every resume, including a return from the terminal, so the rows follow devices
        // plugged in or removed meanwhile.
        refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // sp is final so the dialog listeners below can write through it after this method has
        // returned.
        final SharedPreferences sp = getActivity().getSharedPreferences("Settings",Context.MODE_PRIVATE);

        switch (item.getItemId()) {
            case R.id.about:
                // Version, name and date come from strings.xml
                String version = getString(R.string.app_Ver);
                String appfullname = getString(R.string.app_name);
                String date = getString(R.string.app_date);
                Toast info= Toast.makeText(getActivity(),appfullname + "\n " + version + "\n" + date,Toast.LENGTH_LONG);
                info.show();
                return true;

            case R.id.contact:
                // Open the vendor website
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(browserIntent);

                return true;

            case R.id.decimal_place:  // Process Decimal places

                // The entries come from R.array.decimalPlaces, and the stored value is the index
                // of the chosen entry, not its text.
                final String[] decimalPlaces = getResources().getStringArray(R.array.decimalPlaces);
                // Loads the stored Display_DP into process_dp_temp so the dialog opens with that
                // entry checked.
                get_process_dp();
                AlertDialog.Builder builderPlaces  = new AlertDialog.Builder(getActivity(),R.style.AlertDialogStyle);

                builderPlaces.setTitle("Decimal place process reading. (NOTE: °C °F fixed two places.)"); // Huge text
                builderPlaces.setSingleChoiceItems(decimalPlaces, process_dp_temp, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // item is the position of the tapped entry and is stored as it is.
                        // Example: picking the third entry stores 2. The dialog closes on this
                        // first tap, so there is no confirm button.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("Display_DP",item);
                        editor.apply();
                        dialog.dismiss();
                    }

                }); // Implementing the dialogue onclick action above
                builderPlaces.create().show();  // Make the dialog happen here
                return true;

            case R.id.displayFormat:

                final String[] displayForms = getResources().getStringArray(R.array.display_format_array);
                // Loads the stored Display_format into display_format_temp so the dialog opens
                // with that entry checked.
                get_format();
                AlertDialog.Builder builderForms  = new AlertDialog.Builder(getActivity(),R.style.AlertDialogStyle);
                builderForms.setTitle("Display Format");
                builderForms.setSingleChoiceItems(displayForms, display_format_temp, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item1) {
                        // Stores the index of the tapped display_format_array entry and closes the
                        // dialog on the same tap.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("Display_format",item1);
                        editor.apply();
                        dialog.dismiss();

                    }
                }); // Implementing the dialogue onclick action above
                builderForms.create().show();
                return true;

            default:
                // Menu ids not handled above go to the base class, which returns false for them.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rebuilds listItems from UsbManager's current device list and redraws the list. getView then
     * recomputes each row's model, baud rate and details. getActivity() must be non-null here,
     * which holds when this is called from onResume.
     */
    void refresh() {
        UsbManager usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        UsbSerialProber usbDefaultProber = UsbSerialProber.getDefaultProber();
        // The custom prober is consulted only when the default prober returns null for a device.
        UsbSerialProber usbCustomProber = CustomProber.getCustomProber();
        listItems.clear();
        // Rows follow the iteration order of the device map that UsbManager returns, not the order
        // in which devices were plugged in.
        for(UsbDevice device : usbManager.getDeviceList().values()) {
            UsbSerialDriver driver = usbDefaultProber.probeDevice(device);
            if(driver == null) {
                driver = usbCustomProber.probeDevice(device);
            }
            // Every device gets a row either way. A null driver produces the "<no driver>" row
            // with no button.
            if(driver != null) {
                listItems.add(new ListItem(device, 0, driver));
            } else {
                listItems.add(new ListItem(device, 0, null));
            }
        }
        // Without this call the ListView would keep drawing the old rows even though listItems has
        // changed.
        listAdapter.notifyDataSetChanged();
    }




    /**
     * Falls back to 3 when Display_DP has never been stored.
     */
    private void get_process_dp(){
        final SharedPreferences sp = getActivity().getSharedPreferences("Settings",Context.MODE_PRIVATE);
        process_dp_temp = sp.getInt("Display_DP", 3);    // Read user stored preference
    }

    /**
     * Falls back to 0 when Display_format has never been stored.
     */
    private void get_format(){
        final SharedPreferences sp = getActivity().getSharedPreferences("Settings",Context.MODE_PRIVATE);
        display_format_temp = sp.getInt("Display_format", 0);    // Read user stored preference
    }

    /**
     * Used for serial SEM1605P. Each get_modelN_details first clears textdetail, since a recycled
     * row may still hold another device's text, and then appends one line per spec item.
     */
    private void get_model1_details(){
        textdetail.setText("");
                    textdetail.append("Model: SEM1605P \n");
        textdetail.append("Type: In PT100, out 2 wire mA \n");
        textdetail.append("Style: DIN Rail Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Isolation: No Isolation \n");
        textdetail.append("Features: User Offset \n");



    }

    /**
     * Used for serial SEM1605TC. Like the others, it writes into textdetail, so it must be called
     * only after getView has pointed that field at the current row.
     */
    private void get_model2_details(){
        textdetail.setText("");
        textdetail.append("Model: SEM1605TC \n");
        textdetail.append("Type: In Thermocouple, out 2 wire mA \n");
        textdetail.append("TC Types: K,J,N,E,T,R,S,L,U,B,C,D,G \n");
        textdetail.append("Style: DIN Rail Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Isolation: Input to Output \n");
        textdetail.append("Features: User Offset \n");



    }

    /**
     * Used for serial DIN_UNI, which is labelled SEM1600T.
     */
    private void get_model3_details(){
        textdetail.setText("");
        textdetail.append("Model: SEM1600T \n");
        textdetail.append("Input: Universal,mV,ohms,RTD,TC\n");
        textdetail.append("TC: K,J,N,E,T,R,S,L,U,B,C,D,G \n");
        textdetail.append("RTD Types: Includes PT100, PT500, PT1000 \n");
        textdetail.append("Output: (0 to 20) mA/ (0 to 10) V/ ±10 V \n");
        textdetail.append("Supply: (10 to 48) V DC, (10 to 32) V AC\n");
        textdetail.append("Style: DIN Rail Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Isolation: Input to Output to Supply \n");
        textdetail.append("Features: User Offset,User lin \n");
    }

    /**
     * Used for serial DIN_VI, which is labelled SEM1600VI.
     */
    private void get_model4_details(){
        textdetail.setText("");
        textdetail.append("Model: SEM1600VI \n");
        textdetail.append("Input: ±50 V, ±50 mA\n");
        textdetail.append("Output: (0 to 20) mA/ (0 to 10) V/ ±10 V \n");
        textdetail.append("Supply: (10 to 48) V DC, (10 to 32) V AC\n");
        textdetail.append("Style: DIN Rail Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Isolation: Input to Output to Supply \n");
        textdetail.append("Features: User lin, Maths, Damping \n");
    }

    /**
     * Used for serial DIN_BRG, which is labelled SEM1600B.
     */
    private void get_model5_details(){
        textdetail.setText("");
        textdetail.append("Model: SEM1600B \n");
        textdetail.append("Input: Load Cell (Straing Gauge)\n");
        textdetail.append("Volts: Max range ±7.6mV/V \n");
        textdetail.append("Excitation: 5V DC \n");
        textdetail.append("Output: (0 to 20) mA/ (0 to 10) V/ ±10 V \n");
        textdetail.append("Supply: (10 to 48) V DC, (10 to 32) V AC\n");
        textdetail.append("Style: DIN Rail Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Isolation: Input to Output to Supply \n");
        textdetail.append("Features: User Live Cal \n");
    }

    /**
     * Used for serial DIN_FRQ, which is labelled SEM1600F.
     */
    private void get_model6_details(){
        textdetail.setText("");
        textdetail.append("Model: SEM1600F \n");
        textdetail.append("Input: Dual Frequency/Count \n");
        textdetail.append("Input: Single Frequency/Count + Discrete \n");
        textdetail.append("Freq: (0 to 65000) Hz\n");
        textdetail.append("Modes: Basic, Advanced and Count)\n");
        textdetail.append("Output: (0 to 20) mA/ (0 to 10) V/ ±10 V \n");
        textdetail.append("Supply: (10 to 48) V DC, (10 to 32) V AC\n");
        textdetail.append("Style: DIN Rail Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Isolation: Input to Output to Supply \n");
        textdetail.append("Features: Rate Total Function Batch \n");
    }

    /**
     * Used for serial DINTRIP2, which is labelled SEM1633.
     */
    private void get_model7_details(){

        textdetail.setText("");
        textdetail.append("Model: SEM1633 \n");
        textdetail.append("Input: Rtd/Slide Wire \n");
        textdetail.append("Ohms: (10 to 10500)\n");
        textdetail.append("Slide Wire: (1 to 100) K pot\n");
        textdetail.append("Modes: Temperature, Process\n");
        textdetail.append("Output: Dual chnge over trip\n");
        textdetail.append("Supply: (10 to 48) V DC, (10 to 32) V AC\n");
        textdetail.append("Style: DIN Rail Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Isolation: Input/Supply to Relays \n");
        textdetail.append("Features: User lin on ohms/slide wire \n");
    }

    /**
     * Used for serial LOOPTRIP, which is labelled SEM1636.
     */
    private void get_model8_details(){

        textdetail.setText("");
        textdetail.append("Model: SEM1636 \n");
        textdetail.append("Input: (4 to 20) mA Loop \n");
        textdetail.append("Output: Dual chnge over trip\n");
        textdetail.append("Supply: Powered from the input loop\n");
        textdetail.append("Style: DIN Rail Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Isolation: Input to Relays \n");
        textdetail.append("Features: User lin, Maths \n");
    }

    /**
     * Shared by serials SEM1700 and DIN_UNIV.
     */
    private void get_model9_details(){

        textdetail.setText("");
        textdetail.append("Model: SEM1700 \n");
        textdetail.append("Input: Universal Temperature/Process \n");
        textdetail.append("Temperature: RTD/Thermocouple \n");
        textdetail.append("Process: ohms/mV/Slide Wire \n");
        textdetail.append("Output: (0 to 20) mA/(0 to 10 )V \n");
        textdetail.append("Relays: Dual chnge over trip\n");
        textdetail.append("Supply: Universal AC/DC\n");
        textdetail.append("Style: DIN Rail Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Isolation: Four Ports \n");
        textdetail.append("Features: Scaling, Dampling, Sample Rate \n");



    }

    /**
     * Used for serial TEMP_IND2, one of the 57600 entries.
     */
    private void get_model10_details(){

        textdetail.setText("");
        textdetail.append("Model: DM650TM \n");
        textdetail.append("Input: RTD/Thermocouple \n");
        textdetail.append("Display: 6 digit Character \n");
        textdetail.append("Relays: Single change over trip\n");
        textdetail.append("Supply: Battery\n");
        textdetail.append("Style: Head Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Features: Scaling, Messaging, NFC Logging \n");
    }

    /**
     * Used for serial PRESS_IND1, labelled DM650PM, at 57600.
     */
    private void get_model11_details(){

        textdetail.setText("");
        textdetail.append("Model: DM650PM \n");
        textdetail.append("Input: Pressure \n");
        textdetail.append("Display: 6 digit Character \n");
        textdetail.append("Relays: Single change over trip\n");
        textdetail.append("Supply: Battery\n");
        textdetail.append("Style: Head Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Features: Scaling, Messaging, NFC Logging \n");
    }

    /**
     * Used for serial RH_TEMP_IND1, labelled DM650HM, at 57600.
     */
    private void get_model12_details(){

        textdetail.setText("");
        textdetail.append("Model: DM650HM \n");
        textdetail.append("Input: Humidity/Temperature \n");
        textdetail.append("Display: 6 digit Character \n");
        textdetail.append("Relays: Single change over trip\n");
        textdetail.append("Supply: Battery\n");
        textdetail.append("Style: Head Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Options: Dew Point \n");
        textdetail.append("Features: Scaling, Messaging, NFC Logging \n");
    }

    /**
     * Used for serial mA_IND1, labelled DM650LP, at 57600.
     */
    private void get_model13_details(){

        textdetail.setText("");
        textdetail.append("Model: DM650LP \n");
        textdetail.append("Input: mA (Loop) \n");
        textdetail.append("Display: 6 digit Character \n");
        textdetail.append("Relays: Single change over trip\n");
        textdetail.append("Supply: Battery/Loop\n");
        textdetail.append("Style: Head Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Features: Scaling, Messaging, NFC Logging \n");
    }

    /**
     * Used for serial VA_IND1, labelled DM650VI, at 57600.
     */
    private void get_model14_details(){

        textdetail.setText("");
        textdetail.append("Model: DM650VI \n");
        textdetail.append("Input: ±50 V, ±50 mA) \n");
        textdetail.append("Display: 6 digit Character \n");
        textdetail.append("Relays: Single change over trip\n");
        textdetail.append("Supply: Battery\n");
        textdetail.append("Style: Head Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Features: Scaling, Messaging, NFC Logging \n");
    }

    /**
     * Used for serial TEMP_IND1, labelled DM670TM, at 57600.
     */
    private void get_model15_details(){

        textdetail.setText("");
        textdetail.append("Model: DM670TM \n");
        textdetail.append("Input: RTD/Thermocouple \n");
        textdetail.append("Display: 6 digit Character \n");
        textdetail.append("Relays: Dual change over trip\n");
        textdetail.append("Supply: Battery\n");
        textdetail.append("Style: Head/wall Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Features: Scaling, Messaging, NFC Logging \n");
    }

    /**
     * Used for serial PRESS_IND2, labelled DM670PM, at 57600.
     */
    private void get_model16_details(){

        textdetail.setText("");
        textdetail.append("Model: DM670PM \n");
        textdetail.append("Input: Pressure\n");
        textdetail.append("Display: 6 digit Character \n");
        textdetail.append("Relays: Dual change over trip\n");
        textdetail.append("Supply: Battery\n");
        textdetail.append("Style: Head/wall Mount \n");
        textdetail.append("Config: USB \n");
        textdetail.append("Features: Scaling, Messaging, NFC Logging \n");
    }

    /**
     * Shared by serials DIN_TX and SEM1610, both at 19200.
     */
    private void get_model17_details(){

        textdetail.setText("");
        textdetail.append("Model: SEM1610 \n");
        textdetail.append("Input: Temperature/mA\n");
        textdetail.append("Output: Two wire (4 to 20) mA \n");
        textdetail.append("Style: DIN Rail\n");
        textdetail.append("Config: USB \n");

    }

    /**
     * Shared by serials DIN_AMP and SEM1620, both at 19200.
     */
    private void get_model18_details(){

        textdetail.setText("");
        textdetail.append("Model: SEM1620 \n");
        textdetail.append("Input: Temperature/mA\n");
        textdetail.append("Output: Voltage \n");
        textdetail.append("Supply: (15 to 28) V DC \n");
        textdetail.append("Style: DIN Rail\n");
        textdetail.append("Config: USB \n");

    }

    /**
     * Shared by serials DIN_TRIP and SEM1630, both at 19200.
     */
    private void get_model19_details(){

        textdetail.setText("");
        textdetail.append("Model: SEM1630 \n");
        textdetail.append("Input: Temperature/mA\n");
        textdetail.append("Relays: Dual change over trip\n");
        textdetail.append("Supply: (15 to 28) V DC \n");
        textdetail.append("Style: DIN Rail\n");
        textdetail.append("Config: USB \n");

    }


}
