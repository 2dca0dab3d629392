/*
 * Drives one USB serial link to a single measuring instrument and shows that instrument's
 * configuration and live readings in two text views. configure_setup picks a model index from the
 * serial-number argument and fixes the request bytes and reply lengths used later. Once the port
 * opens, runnable_data polls on handler_data. It first asks for the model's input and/or
 * configuration block, resending every second until a reply is parsed; after that, start_data_read
 * switches it to asking for process data once a second. Each load_* method records the reply it
 * awaits in received_message_type and expected_data_int. receive collects chunks in message_buffer
 * until that length plus four bytes is present, then hands the reply to the matching parser. The
 * parser copies bytes into true_array and fills the shared float, unit and mode fields that the
 * Model*_screen_update methods print.
 */
package de.pridaria.simple_usb_terminal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment kept across configuration changes. It is both the ServiceConnection for SerialService
 * and the SerialListener that receives connect results, incoming bytes and I/O errors, so all link
 * events arrive through its own methods.
 */
public class TerminalFragment extends Fragment implements ServiceConnection, SerialListener {

    /**
     * False before any attempt and after disconnect, Pending while connect opens the socket, True
     * once onSerialConnect runs. Every load_* request returns at once unless the state is True.
     */
    private enum Connected { False, Pending, True }

    /**
     * USB device id, zero-based port index within the driver, and line speed. All three are read
     * from the fragment arguments in onCreate and used only by connect.
     */
    private int deviceId, portNum, baudRate;
    /**
     * Reply assembly buffer. receive allocates a fresh 500-byte array at the first chunk of each
     * reply, so bytes of an earlier reply never mix into a new one. It stays null until the first
     * reply arrives, and the parsers index into it directly.
     */
    public  byte[]      message_buffer =null;
    /**
     * Bound service, set in onServiceConnected and cleared in onServiceDisconnected. onStart,
     * onStop and onResume check it for null before using it.
     */
    private SerialService service;
    /**
     * Open serial socket. connect creates it and disconnect sets it back to null; the load_*
     * methods write their requests through it.
     */
    private SerialSocket socket;
    /**
     * Guards the one automatic connect. Whichever of onResume and onServiceConnected first sees
     * both a bound service and a resumed fragment clears this flag and connects, so the other one
     * does not connect again.
     */
    private boolean initialStart = true;
    /**
     * onDestroy reads this to decide whether there is a link to tear down.
     */
    private Connected connected = Connected.False;
    /**
     * Model identifier from the arguments. configure_setup compares it with exact equals, so any
     * text it does not list selects model 0.
     */
    private String Model_serial_No="";
    /**
     * Sixteen values that get_input_data decodes from byte pairs of the input block for models 10
     * to 16. Element 0 becomes input_signal_type, and element 2 chooses the model 14 signal units
     * in update_process_DM650_view.
     */
    private  int []  int_array=new int[16];
    /**
     * Twenty readings decoded by update_process_DM650_view for models 10 to 16. Each Model10 to
     * Model16 layout method shows a different subset of these slots.
     */
    private  float []  flt_array=new float[20];
    /**
     * Eight config bytes copied from true_array[3..10] by update_SEM16X0_data_view. Only element 0
     * is read, as the input type.
     */
    private byte [] byte_array=new byte[8];
    /**
     * Scratch bytes for the bit-by-bit copy in clean_data_array.
     */
    private byte temp_byte,sum_byte;
    /**
     * flt1 to flt10 hold the floats decoded from the latest process reply for models 0 to 9 and 17
     * to 19. What each one means depends on the model, and the layout methods choose which to
     * print. tare and tare_offset come from the model 5 config block.
     */
    private float flt1,flt2,flt3,flt4,flt5,flt6,flt7,flt8,flt9,flt10,tare,tare_offset;
    /**
     * Text labels built from the config and input blocks and printed after readings. units is
     * created from units_array and stays as it was until a block supplies new bytes.
     */
    private  String units="",tag="",sensor="",input_units="",output_units="",rate_units="",total_units="",rate_string="";
    /**
     * Mixed parsing state. Signal types, model modes and read_rate come from input or config
     * blocks, and model is set once by configure_setup. message_buffer_pointer,
     * received_message_type and expected_data_int drive receive. process_dp_int and
     * display_format_int mirror the Display_DP and Display_format preferences.
     */
    private    int     output_signal_type,test,input_signal_type,model,message_buffer_pointer,process_dp_int,display_format_int,read_rate,model_mode,model_mode_2,received_message_type,expected_data_int;
    /**
     * Model 6 config values. dual_single 0 selects the two-input layouts, and model6_mode selects
     * the frequency, rate/total or counter layout. update_config_data_view overwrites model6_mode
     * from the reply, replacing the value configure_setup preset.
     */
    private    byte    model6_mode,dual_single,output_source;
    /**
     * Request address and check bytes for process data, plus the data reply length.
     * data_received_lenght is also copied into expected_data_int, where a byte is sign-extended.
     * The values set here (0x17, 0x1b, 0x28, 0x50) are all below 0x80, so they stay positive.
     */
    private    byte    process_data_address_msb,process_data_address_lsb,data_received_lenght,data_crc_msb,data_crc_lsb;
    /**
     * Request bytes for the configuration block. update_config_data_view also compares
     * config_received_lenght with reply byte 2 or 3 to find where the config data starts.
     */
    private    byte    config_address_msb,config_address_lsb,config_received_lenght,config_crc_msb,config_crc_lsb;
    /**
     * Request bytes for the input block, sent first for models whose input_read_on is true.
     */
    private    byte    input_config_address_msb,input_config_address_lsb,input_received_lenght,input_crc_msb,input_crc_lsb;
    /**
     * Config and input block sizes held as int, used as expected_data_int and as copy lengths.
     * Unlike the byte fields they can hold values above 127, such as 236.
     */
    private    int     config_data_lenght_int,input_data_lenght_int;
    /**
     * new_message, part_message and full_message are receive's assembly flags. Each request raises
     * new_message; part_message holds while fewer than expected_data_int + 4 bytes are buffered;
     * full_message lasts for one dispatch. input_read_on makes send_block_config_read request the
     * input block instead of the config block.
     */
    private    boolean part_message,new_message,full_message,input_read_on ;
    // received bytes copied out of message_buffer
    private    byte[]  true_array=new byte[300];
    /**
     * Byte slices cut from true_array and turned into Strings with the platform default charset.
     * get_input_data fills units_array for models 3, 4, 5, 7 and 8, and
     * update_DM650_config_data_view fills it for models 10 to 16.
     */
    private    byte[]  tag_array=null,units_array=null,rate_array=null,total_array=null;


    /**
     * receiveText shows the live readout, statusText one coloured status line, and configText the
     * model summary. All three are looked up in onCreateView.
     */
    private TextView receiveText,statusText,configText;

    /**
     * Empty public constructor that the platform needs to recreate the fragment; its settings
     * arrive only through the arguments bundle.
     */
    public  TerminalFragment() { }
    /**
     * Starts at waiting, so the first runnable_data run asks for setup data.
     * send_block_config_read moves it to config and start_data_read moves it to data.
     */
    private Comms_stage comms_stage=Comms_stage.waiting;

    /**
     * Action string for the permission-result broadcast. The same string builds the PendingIntent
     * in connect and the IntentFilter in onResume, so the two must stay equal.
     */
    public static final String INTENT_ACTION_GRANT_USB = "com.example.usbterminal.GRANT_USB";
    /**
     * Indexed by model, 0 to 19. Both tables have twenty entries, so every index configure_setup
     * can set is in range.
     */
    private static final String[] MODEL_STRING_ARRAY = { "device Not Valid","SEM1605P","SEM1605TC","SEM1600T","SEM1600VI","SEM1600B","SEM1600F","SEM1633","SEM1636","SEM1700","DM650TM","DM650PM","DM650HM","DM650LP","DM650VI", "DM670TM","DM670PM","SEM1610","SEM1620","SEM1630"};
    /**
     * Parallel to MODEL_STRING_ARRAY, with one description per model index. Several layouts in
     * update_config_data_view print it in brackets.
     */
    private static final String[] MODEL_DESCRIPTION_STRING_ARRAY = { "device Not Valid","In PT100, out 2 wire mA" ,"In Thermocouple, out 2 wire mA" , "In Temp/process, out mA/V " ,"In mA/V, out mA/V",  "In Load Cell out mA/V", "In Freq/Count out mA/V" , "In RTD , out Dual Trip ", "In Loop Powered, out Dual Trip" , "In Universal out mA/V  Dual Trip" , "Field Temperature,Display,Logger,Trip" ,"Field Pressure,Display,Logger,Trip","Field Humidity/Temp,Display,Logger,Trip", "Field Loop mA,Display,Logger,Trip","Field Voltage/mA,Display,Logger,Trip" , "Field Temperature,Display,Logger,Trip" ,"Field Pressure,Display,Logger,Trip"  ,"In Temperature/mA out mA Loop","In Temperature/mA out Volts","In Temperature/mA out Dual trip" };
        private String displayed_model="",displayed_descrition="";
        /**
         * Pattern for process values, chosen in onCreate from the Display_DP preference and used
         * by every layout that prints a process figure.
         */
        DecimalFormat processFormat;
        /**
         * threeFormat serves signals and outputs, twoFormat temperatures and percentages, and
         * no_dpFormat the model 6 batch count. These patterns are fixed, unlike processFormat.
         */
        DecimalFormat threeFormat = new DecimalFormat("0.000");
        DecimalFormat twoFormat = new DecimalFormat("0.00");
        DecimalFormat no_dpFormat = new DecimalFormat("0");

    /**
     * Registered in onResume and unregistered in onPause, so a permission answer is only acted on
     * while the fragment is resumed.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(INTENT_ACTION_GRANT_USB)) {
                // The extra defaults to false when it is missing. Passing a non-null Boolean stops
                // connect from asking for permission a second time, which ends the request loop.
                Boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                connect(granted);
            }
        }
    };

    /*
     * Lifecycle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Keeps this instance, with its socket, flags and parsed fields, across configuration
        // changes instead of building a new fragment.
        setRetainInstance(true);
        // Arguments are required here: the keys device, port, baud and serial_no are all read from
        // them, and a fragment created without arguments would fail at this line.
        deviceId = getArguments().getInt("device");
        portNum = getArguments().getInt("port");
        baudRate = getArguments().getInt("baud");
        Model_serial_No = getArguments().getString("serial_no");
        // configure_setup runs before any connect, so the model index, request bytes and lengths
        // are ready when runnable_data first fires.
        configure_setup();
        // get_process_dp reads preferences through getActivity, which is already available because
        // onCreate runs after the fragment is attached.
        get_process_dp();
        // The number of decimal places maps straight to the pattern: 2 gives "0.00", so 12.3
        // prints as 12.30. Any value outside 0 to 6 falls back to three places.
        if(process_dp_int==0){
            processFormat = new DecimalFormat("0");
        }
        else if (process_dp_int==1){
            processFormat = new DecimalFormat("0.0");
        }
        else if (process_dp_int==2){
            processFormat = new DecimalFormat("0.00");
        }
        else if (process_dp_int==3){
            processFormat = new DecimalFormat("0.000");
        }
        else if (process_dp_int==4){
            processFormat = new DecimalFormat("0.0000");
        }
        else if (process_dp_int==5){
            processFormat = new DecimalFormat("0.00000");
        }
        else if (process_dp_int==6){
            processFormat = new DecimalFormat("0.000000");
        }
        else{processFormat = new DecimalFormat("0.000");}

    }

    @Override
    public void onDestroy() {
        // Stops polling and disconnects only if a connection was started, then stops the service
        // so the link does not outlive the screen.
        halt_data_read();
        if (connected != Connected.False) {disconnect();}
            getActivity().stopService(new Intent(getActivity(), SerialService.class));
            ((MainActivity) getActivity()).start_handler();
            super.onDestroy();
    }

    @Override
    public void onStart() {
            super.onStart();
            // When already bound, re-attaches so the service delivers callbacks here again.
            // Otherwise it starts the service; the bind made in onAttach then leads to
            // onServiceConnected.
            if(service != null){service.attach(this);}
            else{getActivity().startService(new Intent(getActivity(), SerialService.class)); }}

        @Override
    public void onStop() {
        // Detaches only on a real stop. During a configuration change the retained fragment stays
        // attached and keeps receiving.
        if(service != null && !getActivity().isChangingConfigurations()){service.detach(); }
        super.onStop();}

        @SuppressWarnings("deprecation")
         @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // BIND_AUTO_CREATE creates the service if it is not running; onServiceConnected later
        // stores the service taken from the binder.
        getActivity().bindService(new Intent(getActivity(), SerialService.class), this, Context.BIND_AUTO_CREATE);
    }
    @Override
    public void onDetach() {
        // unbindService throws if there is no live binding. The exception is ignored so that
        // detaching always completes.
        try { getActivity().unbindService(this);}catch(Exception ignored) {}
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(INTENT_ACTION_GRANT_USB));
        // Connects here only when the service was bound before the fragment resumed; in the other
        // order, onServiceConnected does it.
        if(initialStart && service != null) {initialStart = false;
        getActivity().runOnUiThread(this::connect);
        }
    }


    @Override
    public void onPause() {
            // Pairs with the registration in onResume. Unregistering a receiver that is not
            // registered would throw, so the two calls must stay in these two callbacks.
            getActivity().unregisterReceiver(broadcastReceiver);
            super.onPause();
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to SerialService.SerialBinder, so only that service's binder may
            // arrive here.
            service = ((SerialService.SerialBinder) binder).getService();
            // Mirror of the onResume check: it connects now if the fragment is already resumed,
            // and initialStart stops a second attempt.
            if(initialStart && isResumed()) {initialStart = false;
                getActivity().runOnUiThread(this::connect);
           }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) { service = null; }

    /*
     * UI
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_terminal, container, false);
            receiveText = view.findViewById(R.id.receive_text);
            receiveText.setTextColor(getResources().getColor(R.color.colorText));
            receiveText.setBackgroundColor(getResources().getColor(R.color.colorBackground));
            // A scrolling movement method lets long full-layout readouts scroll inside the
            // TextView.
            receiveText.setMovementMethod(ScrollingMovementMethod.getInstance());
            statusText = view.findViewById(R.id.status_text);
            statusText.setTextColor(getResources().getColor(R.color.colorText));
            configText = view.findViewById(R.id.textViewconfig);
            configText.setTextColor(getResources().getColor(R.color.colorRecieveText));
            configText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        return view; }

/*
 * Serial + UI
 */
        private void connect() { connect(null); }
        /**
         * Opens the configured port and starts the serial socket. permissionGranted is null on the
         * first try and holds the broadcast's answer afterwards. Each early failure writes a
         * status in the error colour and leaves connected at False, so onDestroy skips disconnect.
         */
        private void connect(Boolean permissionGranted) {
                UsbDevice device = null;
                UsbManager usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
                // Looks up the device by the id from the arguments; device stays null when that
                // device is no longer attached.
                for(UsbDevice v : usbManager.getDeviceList().values())
                     if(v.getDeviceId() == deviceId)
                        device = v;
                if(device == null) {
                    status("connection failed: device not found",1);
                    return;}
                // The library's default prober is tried first, and CustomProber only when the
                // default one returns no driver.
                UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(device);
                if(driver == null) {
                    driver = CustomProber.getCustomProber().probeDevice(device);}
                if(driver == null) {
                    status("connection failed: no driver for device",1);
                   return;}
                // portNum is a zero-based index, so a driver with one port accepts only 0, and 1
                // fails this check.
                if(driver.getPorts().size() <= portNum) {
                    status("connection failed: not enough ports at device",1);
                    return;}
                UsbSerialPort usbSerialPort = driver.getPorts().get(portNum);
                UsbDeviceConnection usbConnection = usbManager.openDevice(driver.getDevice());
                // A null connection with no answer yet and no permission means the user must be
                // asked. The grant broadcast later calls connect(granted), whose non-null argument
                // stops a second request.
                if(usbConnection == null && permissionGranted == null && !usbManager.hasPermission(driver.getDevice())) {
                       PendingIntent usbPermissionIntent = PendingIntent.getBroadcast(getActivity(), 0,
                    new Intent(INTENT_ACTION_GRANT_USB), 0);
                       usbManager.requestPermission(driver.getDevice(), usbPermissionIntent);
                      return;}
               // Once an answer has come back, a missing permission is reported as denied, and any
               // other null open as an open failure.
               if(usbConnection == null) {if (!usbManager.hasPermission(driver.getDevice())){status("connection failed: permission denied",1);}
                                                                                                        else{status("connection failed: open failed",1); }
                return;}
               // Pending marks a link in progress; from here on onDestroy will disconnect, because
               // it acts on any state other than False.
               connected = Connected.Pending;
               try{
                   socket = new SerialSocket();
                   service.connect(this, "Connected");
                   // Any exception from creating the socket, calling service.connect or opening
                   // the port goes to onSerialConnectError, which tears the link down.
                   socket.connect(getContext(), service, usbConnection, usbSerialPort, baudRate);
                   // onSerialConnect is called directly after a successful open; it sets True and
                   // starts polling.
                   onSerialConnect();
               } catch (Exception e) {onSerialConnectError(e);}}

            /**
             * connected drops to False first, so a load_* call made after this point returns
             * before touching socket. The socket is then released, and a later connect builds a
             * new one. socket must be non-null on entry.
             */
            private void disconnect() {
                connected = Connected.False;
                service.disconnect();
                socket.disconnect();
                socket = null;
            }

            /**
             * Replaces the whole status text with one line: type 0 takes the warn colour and any
             * other value takes the error colour.
             */
            private void status(String str,int type) {
                statusText.setText(""); // erase all text
                SpannableStringBuilder spn = new SpannableStringBuilder( str + '\n');
                // The span covers the whole string, including the newline, so the line is coloured
                // from end to end.
                if (type==0)spn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.warn)), 0, spn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                else spn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorStatusText_error)), 0, spn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusText.append(spn);
            }

        /*
         * SerialListener
         */
        @Override
        public void onSerialConnect() {
                // The first status after opening is a supply warning in the type-0 colour.
                status("!!! FOR VALID DATA DEVICE SUPPLY(LOOP) MUST BE CONNECTED.",0);
                connected = Connected.True;
                // The first runnable_data run comes 500 ms after connecting. comms_stage is still
                // waiting, so it asks for the model's input or config block.
                handler_data.postDelayed(runnable_data, 500);}



        /**
         * Shows the failure, stops polling and tears the link down. After 2000 ms it backs out of
         * the screen through the activity's back handling.
         */
        @Override
        public void onSerialConnectError(Exception e) {
            status("USB FAILED CLOSING ACTIVITY: ",1);
            halt_data_read();
            disconnect();
            // new Handler() binds to the looper of the calling thread, which must have one for the
            // delayed back press to run.
            new Handler().postDelayed(new Runnable() { @Override
                public void run() { getActivity().onBackPressed();}}, 2000); // 2000 millisecond delay
        }

        /**
         * Every chunk delivered by the service goes straight to receive. A chunk may hold only
         * part of a reply, and receive joins the parts.
         */
        @Override
        public void onSerialRead(byte[] data) { receive(data);}


        @Override
        public void onSerialIoError(Exception e) {
            // Same teardown as a connect error, with a 1500 ms delay. The load_* methods route
            // write exceptions here; they all run on handler_data's thread, since the Timer tasks
            // post them there.
            status("USB LOST CLOSING ACTIVITY: ",1);
            halt_data_read();
            disconnect();
            // The back press is delayed 1500 ms; until then the status line shows that the link
            // was lost.
            new Handler().postDelayed(new Runnable() { @Override
                public void run() { getActivity().onBackPressed();}}, 1500); // 1500 millisecond delay
        }

    /*
     * Comms
     */
    private  Handler    handler_data = new Handler();
    /**
     * Copies message_buffer[start..stop) into true_array from index 0. Each byte is rebuilt bit by
     * bit, and the set bits add back to the same pattern: 0xA5 has bits 1, 4, 32 and 128, which
     * sum to 165 and cast back to the original byte. stop - start must not exceed 300, and stop
     * must not exceed the length of message_buffer.
     */
    private    void clean_data_array(int start,int stop){
        int loop;
        // Each mask is compared with its own value. This works for 0x80 as well, because temp_byte
        // is sign-extended to int and the mask keeps only that one bit.
        for (loop=start;loop<stop;loop++){sum_byte=0;temp_byte=message_buffer[loop];test =temp_byte& 0x1;if (test ==1)  sum_byte=1;test =temp_byte& 0x2;if (test ==2)  sum_byte=(byte)(sum_byte+2);test =temp_byte& 0x4;if (test ==4)  sum_byte=(byte)(sum_byte+4);test =temp_byte& 0x8;if (test ==8)  sum_byte=(byte)(sum_byte+8);test =temp_byte& 0x10;if (test ==16)  sum_byte=(byte)(sum_byte+16);test =temp_byte& 0x20;if (test ==32)  sum_byte=(byte)(sum_byte+32);test =temp_byte& 0x40;if (test ==64)  sum_byte=(byte)(sum_byte+64);test =temp_byte& 0x80;if (test ==128)  sum_byte=(byte)(sum_byte+128);
        // The output is zero-based, so true_array[0] always holds message_buffer[start] and later
        // offsets are relative to start.
        true_array[loop-start]=sum_byte;}
        }

    /**
     * Picks the next setup request by model. Models 10 to 16 use the load_DM650_* pair, model 9
     * its own config request, and 17 to 19 load_SEM16x0_config. All others, 0 to 8, use the
     * load_block_* pair. Where input_read_on is true, the input block is requested, and its reply
     * handler sends the config request.
     */
    private void send_block_config_read(){
            // Setting config marks that a setup reply is awaited. runnable_data resends this
            // request every second while the stage is waiting or config.
            comms_stage=Comms_stage.config;
                   if ((model > 9 )&&(model <17 )) {
                               if ((input_read_on )==true){load_DM650_input();}
                               else{load_DM650_config();}}
                   else if (model==9){load_SEM1700_config();}
                   else if ((model > 16)&&(model <20)){load_SEM16x0_config();}
                   else{
                       if ((input_read_on )==true){load_block_input();}
                       else{load_block_config();}}}






            /**
             * Joins a reply that may arrive in several chunks. A request raises new_message; the
             * first chunk after it resets the 500-byte buffer, and later chunks are appended while
             * part_message holds. Once expected_data_int + 4 bytes are in, the reply is handed on
             * once, chosen by received_message_type. Chunks that arrive after that, with no new
             * request, are dropped.
             */
            private void receive(byte[] data) {
            int loop=0;
            byte temp;
            // The append branch runs before the new-message branch, so a first chunk is never
            // appended to the old buffer. Copies are clamped to the space left in the 500-byte
            // buffer, and bytes beyond it are dropped.
            if (part_message) {int copy_count=Math.min(data.length,Math.max(0,message_buffer.length-message_buffer_pointer));
            for(loop=0;loop<copy_count;loop=loop+1){temp=data[loop]; message_buffer[message_buffer_pointer+loop]=temp;}
            message_buffer_pointer=message_buffer_pointer+copy_count;
                // Example: with 40 data bytes expected, a 30-byte first chunk leaves the reply
                // partial. A 20-byte second chunk brings the pointer to 50, which is at least 44,
                // so the reply completes.
                if (message_buffer_pointer>=expected_data_int+4){                   // complete once expected data length + 4 bytes have arrived
                    part_message=false;full_message=true;
                }
                else {                                        // still a partial message
                    part_message=true;
                    full_message=false;
                }
            }



            // Only the first chunk after a request takes this branch, because new_message is
            // cleared straight away.
            if (new_message)  {
                new_message=false;
                part_message=false;
                full_message=false;
                message_buffer= new byte[500];
                message_buffer_pointer=0;
                // The length test uses the whole chunk before clamping, so a chunk longer than 500
                // bytes still counts as complete.
                if (data.length>=expected_data_int+4){   // complete once expected data length + 4 bytes have arrived
                    part_message=false;full_message=true;
                }
                else {                                        // still a partial message
                    part_message=true;
                    full_message=false;
                }
                int copy_count=Math.min(data.length,message_buffer.length);
                for(loop=0;loop<copy_count;loop=loop+1){          // add received data to buffer
                    temp=data[loop];message_buffer[loop]=temp;
                }
                message_buffer_pointer=copy_count;

            }

            // full_message is cleared before the reply is handed on, so each assembled reply is
            // handled once.
            if (full_message){
                full_message=false;
                    // Type 0 is process data for models 0 to 9. Model 9 has its own parser because
                    // its floats start at reply byte 3 of a frame checked at byte 1.
                    if (received_message_type==0){
                        if (model==9){update_SEM1700_process_data_view();}
                        else{update_process_data_view();}
                        }
                    else if (received_message_type==1) {
                        update_config_data_view();
                        // Each such reply creates its own Timer. The task only calls
                        // start_data_read, which posts the work back to handler_data.
                        Timer timer1 = new Timer();
                        timer1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                start_data_read();
                            }
                        }, 200);
                    }
                    else if (received_message_type==2) {
                        // The input block is parsed first so that units, modes and signal types
                        // are set before update_config_data_view reads them. The config request
                        // then goes out 500 ms later through handler_data, and the config stage
                        // waits a second for its reply before it resends.
                        get_input_data();
                        halt_data_read(); handler_data.postDelayed(runnable_data, 1500);
                        Timer timer1 = new Timer();
                        timer1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // load_block_config is posted to handler_data, so the write runs
                                // on the polling looper rather than on the Timer thread.
                                handler_data.post(() -> load_block_config());
                            }
                        }, 500);
                    }
                    else if (received_message_type==4) {
                        update_SEM1700_data_view();
                        Timer timer1 = new Timer();
                        timer1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                start_data_read();
                            }
                        }, 500);
                    }
                    else if (received_message_type==6){
                        get_input_data();
                        halt_data_read(); handler_data.postDelayed(runnable_data, 1500);
                        Timer timer1 = new Timer();
                        timer1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler_data.post(() -> load_DM650_config());
                            }
                        }, 500);

                    }
                    else if (received_message_type==7){
                        update_DM650_config_data_view();
                        Timer timer1 = new Timer();
                                timer1.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        start_data_read();
                                    }
                                }, 200);

                    }
                    else if (received_message_type==8){
                        update_process_DM650_view();
                    }
                    else if (received_message_type==9){
                        update_SEM16X0_data_view();
                        Timer timer1 = new Timer();
                        timer1.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler_data.post(() -> load_SEM16X0_data());
                            }
                        }, 500);
                    }
                    else if (received_message_type==10){
                        update_SEM16X0_process_view();
                        // The stage test stops every data reply from scheduling another
                        // start_data_read once polling is already running.
                        if (comms_stage != Comms_stage.data) {
                        Timer timer1 = new Timer();
                        timer1.schedule(new TimerTask() {
                                  @Override
                                   public void run() {
                                       start_data_read();
                                   }
                            }, 200);}
                    }
            }
        }

    /**
     * Reads an input block into the shared mode, unit and signal-type fields that the config and
     * process views use later. Models 3, 4, 5, 7 and 8 copy input_data_lenght_int bytes from reply
     * index 3, so true_array[0] is reply byte 3. Models 10 to 16 copy from index 0 and decode
     * pairs. Any other model changes nothing.
     */
    private void get_input_data(){                                  // parses a received input block
        // For these models 236 bytes from index 3 fill true_array[0..235], so every offset read
        // below, up to 235, lies inside the copy.
        if ((model==3)||(model==4)||(model==7)||(model==8)){
            clean_data_array(3,input_data_lenght_int+3);    // clean array for data
            units_array= new byte[4];
            for(int loop=0;loop<4;loop++){units_array[loop]=true_array[loop+232];}     // input units are stored at byte 232
            // convertPairsToInt joins two bytes into one int. Every field here passes its index
            // first and index + 1 second.
            model_mode=Utilities.convertPairsToInt(true_array[208],true_array[209]);     // model mode is at byte 208
            model_mode_2=Utilities.convertPairsToInt(true_array[210],true_array[211]);     // model mode 2 is at byte 210
            input_signal_type=Utilities.convertPairsToInt(true_array[214],true_array[215]); // signal type is at byte 214


            }
        // Model 5 uses the same byte layout but reads read_rate from 210. model_mode and the
        // signal types keep the values they had before.
        if (model==5){              // gets input data for model 5 only
              clean_data_array(3,input_data_lenght_int+3);    // clean array for data
            units_array= new byte[4];
             for(int loop=0;loop<4;loop++){units_array[loop]=true_array[loop+232];}     // input units are stored at byte 232
             read_rate=Utilities.convertPairsToInt(true_array[210],true_array[211]);     // read rate is at byte 210
        }
            if ((model>=10)&&(model<=16)){                   //  DM650 input data
                // input_data_lenght_int is 0x5c = 92 for these models, so 99 bytes are copied from
                // index 0.
                clean_data_array(0,input_data_lenght_int+7);
                // The sixteen pairs start at true_array[67], two bytes each. Element 3 comes from
                // bytes 73 and 74, and the last element from 97 and 98, which lie inside the 99
                // bytes copied.
                for(int loop=0;loop<16;loop++){
                    int_array[loop] = Utilities.convertPairsToInt(true_array[67+(loop*2)],true_array[68+(loop*2)]);}
                input_signal_type= int_array[0];
            }
    }

    /**
     * Asks for the input block of models 0 to 8, using the fields configure_setup set for the
     * model. The reply is expected as type 2 with input_data_lenght_int data bytes, and is parsed
     * by get_input_data.
     */
    private    void    load_block_input(){
                    // Returns quietly unless connected is True, so a request posted by a Timer
                    // after teardown does nothing.
                    if (connected != Connected.True) return; //exit sub
                    try {
                        // Seven-byte request: two leading bytes, then the model's length, address
                        // and check bytes from configure_setup.
                        byte[] data = new byte[]{0x01,0x04, input_received_lenght,(input_config_address_msb),(input_config_address_lsb), input_crc_msb,input_crc_lsb};
                        new_message = true;part_message=false;full_message=false;
                        received_message_type=2;
                        expected_data_int=input_data_lenght_int;
                        socket.write(data);}
                    catch(Exception ex) { onSerialIoError(ex);}}

    /**
     * Config request for models 0 to 8; the reply is type 1 with config_data_lenght_int data
     * bytes. It is reached from send_block_config_read and, for models with an input block, 500 ms
     * after the input reply.
     */
    private void load_block_config(){
        if (connected != Connected.True) return; //exit sub
        try {
            byte[] data = new byte[]{0x01,0x04, config_received_lenght,(config_address_msb),(config_address_lsb), config_crc_msb,config_crc_lsb};;
            socket.write(data);
            new_message = true;part_message=false;full_message=false;
            received_message_type=1;
            expected_data_int=config_data_lenght_int;
        }
        catch(Exception ex) { onSerialIoError(ex);}
    }

    /**
     * Fixed data request for model 9. The reply is type 0 with data_received_lenght (0x17, 23)
     * bytes and is parsed by update_SEM1700_process_data_view.
     */
    private void load_SEM1700_data(){
        if (connected != Connected.True) return; //exit sub
        try {
            byte[] data = new byte[]{(byte)0x55,0x02, 0x00,0x00,(byte)0xd0,0x00,(byte)0xaa};
            socket.write(data);
            new_message = true;part_message=false;full_message=false;
            received_message_type=0;
            expected_data_int=data_received_lenght;
        }
        catch(Exception ex) { onSerialIoError(ex);}
    }

    /**
     * Sends the same bytes as load_SEM1700_data but marks the reply as type 10, so models 17 to 19
     * are routed to update_SEM16X0_process_view.
     */
    private void load_SEM16X0_data(){
        if (connected != Connected.True) return; //exit sub
        try {
            byte[] data = new byte[]{(byte)0x55,0x02, 0x00,0x00,(byte)0xd0,0x00,(byte)0xaa};
            socket.write(data);
            new_message = true;part_message=false;full_message=false;
            received_message_type=10;
            expected_data_int=data_received_lenght;
        }
        catch(Exception ex) { onSerialIoError(ex);}
    }



    // read SEM1700 config
    private void load_SEM1700_config(){
        if (connected != Connected.True) return; //exit sub
        try {
            // Fixed request; the reply is type 4 with config_data_lenght_int (0x5f, 95) data
            // bytes.
            byte[] data = new byte[]{(byte)0x55,(byte)0x81, 0x00,0x00,(byte)0x21,(byte)0xe8,(byte)0xaa};
            socket.write(data);
            new_message = true;part_message=false;full_message=false;
            received_message_type=4;
            expected_data_int=config_data_lenght_int;
        }
        catch(Exception ex) { onSerialIoError(ex);}
    }


    /**
     * Fixed config request for models 17 to 19. The reply is type 9, and the expected length is
     * set directly rather than taken from config_data_lenght_int.
     */
    private void load_SEM16x0_config(){
        if (connected != Connected.True) return; //exit sub
        try {
            byte[] data = new byte[]{(byte)0x55,(byte)0x01,(byte)0x00,(byte)0x00,(byte)0x20, (byte)0x00, (byte)0xaa };

            socket.write(data);
            new_message = true;part_message=false;full_message=false;
            received_message_type=9;
            // 0x24 is 36, so the reply completes once 40 bytes are buffered;
            // update_SEM16X0_data_view then copies the first 50 buffer bytes.
            expected_data_int=0x24;
        }
        catch(Exception ex) { onSerialIoError(ex);}
    }


    // read DM650 config
    private void load_DM650_config(){
        if (connected != Connected.True) return; //exit sub
        try {
            // Fixed request bytes for models 10 to 16; the reply is type 7 with
            // config_data_lenght_int (0xa0, 160) data bytes.
            byte[] data = new byte[]{(byte)0x01,(byte)0x04, (byte)0xa0,(byte)0xc4,(byte)0x0c,(byte)0x4a,(byte)0x17};
            socket.write(data);
            new_message = true;part_message=false;full_message=false;
            received_message_type=7;
            expected_data_int=config_data_lenght_int;
        }
        catch(Exception ex) { onSerialIoError(ex);}
    }

    // read DM650 data
    private void load_DM650_data(){
        if (connected != Connected.True) return; //exit sub
        try {
            // Fixed data request for models 10 to 16; the reply is type 8 with
            // data_received_lenght (0x50, 80) bytes.
            byte[] data = new byte[]{(byte)0x00,(byte)0x04, (byte)0x50,(byte)0x00, (byte)0x00, (byte)0x25, (byte)0x21 };
            socket.write(data);
            new_message = true;part_message=false;full_message=false;
            received_message_type=8;
            expected_data_int=data_received_lenght;
        }
        catch(Exception ex) { onSerialIoError(ex);}
    }

    // read DM650 input
    private void load_DM650_input(){
        // Unlike the other load_* methods, a call made while not connected also shows a short
        // toast.
        if (connected != Connected.True){Toast.makeText(getActivity(), "not connected", Toast.LENGTH_SHORT).show();return;} //exit sub
        try {
            byte[] data = new byte[]{(byte)0x00,(byte)0x04, (byte)0x60,(byte)0xd0, (byte)0xec, (byte)0x79, (byte)0x63 };
            new_message = true;part_message=false;full_message=false;
            received_message_type=6;
            expected_data_int=input_data_lenght_int;
            socket.write(data);
        }
        catch(Exception ex) { onSerialIoError(ex);}
    }


    /**
     * Process request for models 0 to 8. The model's address bytes sit between fixed bytes, and
     * the reply is type 0 with data_received_lenght bytes.
     */
    private    void    load_block_data(){
        if (connected != Connected.True) return; //exit sub
        try {
            byte[] data = new byte[]{0x01,0x04, 0x28,(process_data_address_msb),(process_data_address_lsb), (byte)0x98,(byte)0xf8};
            socket.write(data);
            new_message = true;part_message=false;full_message=false;
            received_message_type=0;
            expected_data_int=data_received_lenght;
        }
        catch(Exception ex) { onSerialIoError(ex);}

    }
    /**
     * Maps the serial-number argument to a model index and to the request and length values that
     * the load_* methods use. Models 9, 17, 18 and 19 are each reached from two strings, and any
     * string not listed gives model 0. Models 10 to 16 receive identical values, and so do 3, 4,
     * 5, 7 and 8, apart from the index.
     */
    private    void     configure_setup(){
            if (Model_serial_No.equals("SEM1605P")) {  //   1
                model = 1;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0xe2;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x00;
                data_crc_lsb = (byte) 0xbe;
                data_crc_msb = (byte) 0x31;
                input_crc_lsb = (byte) 0x98;
                input_crc_msb = (byte) 0xf8;
                config_crc_lsb = (byte) 0xbe;
                config_crc_msb = (byte) 0x31;
                model6_mode = (byte) 0xc5;
                input_read_on = false;
                // The byte and int lengths describe the same sizes: (byte) 0x9e is -98 as a signed
                // byte but 158 unsigned, matching config_data_lenght_int. Likewise 0xec matches
                // 236.
                config_received_lenght = (byte) 0x9e;
                data_received_lenght = (byte) 0x28;
                input_received_lenght = (byte) 0xec;
                config_data_lenght_int = 158;
                input_data_lenght_int = 236;
            } else if (Model_serial_No.equals("SEM1605TC")) { //   2
                model = 2;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0xe2;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x00;
                data_crc_lsb = (byte) 0xbe;
                data_crc_msb = (byte) 0x31;
                input_crc_lsb = (byte) 0x98;
                input_crc_msb = (byte) 0xf8;
                config_crc_lsb = (byte) 0xbe;
                config_crc_msb = (byte) 0x31;
                model6_mode = (byte) 0xc5;
                model6_mode = (byte) 0x00;
                input_read_on = false;
                config_received_lenght = (byte) 0x9e;
                data_received_lenght = (byte) 0x28;
                input_received_lenght = (byte) 0x0;
                config_data_lenght_int = 158;
                input_data_lenght_int = 236;
            } else if (Model_serial_No.equals("DIN_UNI")) { //   3
                model = 3;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x10;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0xe0;
                data_crc_lsb = (byte) 0xbe;
                data_crc_msb = (byte) 0x31;
                input_crc_lsb = (byte) 0xc5;
                input_crc_msb = (byte) 0x90;
                config_crc_lsb = (byte) 0xe4;
                config_crc_msb = (byte) 0x14;
                model6_mode = (byte) 0xc5;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                config_received_lenght = (byte) 0x40;
                data_received_lenght = (byte) 0x28;
                input_received_lenght = (byte) 0xec;
                config_data_lenght_int = 64;
                input_data_lenght_int = 236;
            } else if (Model_serial_No.equals("DIN_VI")) { //  4
                model = 4;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x10;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0xe0;
                data_crc_lsb = (byte) 0xbe;
                data_crc_msb = (byte) 0x31;
                input_crc_lsb = (byte) 0xc5;
                input_crc_msb = (byte) 0x90;
                config_crc_lsb = (byte) 0xe4;
                config_crc_msb = (byte) 0x14;
                model6_mode = (byte) 0xc5;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                config_received_lenght = (byte) 0x40;
                data_received_lenght = (byte) 0x28;
                input_received_lenght = (byte) 0xec;
                config_data_lenght_int = 64;
                input_data_lenght_int = 236;
            } else if (Model_serial_No.equals("DIN_BRG")) { //   5   Din Bridge
                model = 5;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x10;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0xe0;
                data_crc_lsb = (byte) 0xbe;
                data_crc_msb = (byte) 0x31;
                input_crc_lsb = (byte) 0xc5;
                input_crc_msb = (byte) 0x90;
                config_crc_lsb = (byte) 0xe4;
                config_crc_msb = (byte) 0x14;
                model6_mode = (byte) 0xc5;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                config_received_lenght = (byte) 0x40;
                data_received_lenght = (byte) 0x28;
                input_received_lenght = (byte) 0xec;
                config_data_lenght_int = 64;
                input_data_lenght_int = 236;
            } else if (Model_serial_No.equals("DIN_FRQ")) { //   6   Din Frequency
                model = 6;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0xe0;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x00;
                data_crc_lsb = (byte) 0xbe;
                data_crc_msb = (byte) 0x31;
                input_crc_lsb = (byte) 0x00; // no input block
                input_crc_msb = (byte) 0x00; // no input block
                config_crc_lsb = (byte) 0x01;
                config_crc_msb = (byte) 0x71;
                model6_mode = (byte) 0x00;
                model6_mode = (byte) 0x00;
                input_read_on = false;
                config_received_lenght = (byte) 0xfa;
                data_received_lenght = (byte) 0x28;
                input_received_lenght = (byte) 0x0;
                config_data_lenght_int = 250; // config block length
                input_data_lenght_int = 0; // no input block
            } else if (Model_serial_No.equals("DINTRIP2")) { //   7   Din Trip
                model = 7;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x10;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0xe0;
                data_crc_lsb = (byte) 0xbe;
                data_crc_msb = (byte) 0x31;
                input_crc_lsb = (byte) 0xc5;
                input_crc_msb = (byte) 0x90;
                config_crc_lsb = (byte) 0xe4;
                config_crc_msb = (byte) 0x14;   //  same as 3
                model6_mode = (byte) 0xc5;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                config_received_lenght = (byte) 0x40;
                data_received_lenght = (byte) 0x28;
                input_received_lenght = (byte) 0xec;
                config_data_lenght_int = 64;
                input_data_lenght_int = 236;
            } else if (Model_serial_No.equals("LOOPTRIP")) { //   8   Loop Trip
                model = 8;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x10;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0xe0;
                data_crc_lsb = (byte) 0xbe;
                data_crc_msb = (byte) 0x31;
                input_crc_lsb = (byte) 0xc5;
                input_crc_msb = (byte) 0x90;
                config_crc_lsb = (byte) 0xe4;
                config_crc_msb = (byte) 0x14;   //  same as 3
                model6_mode = (byte) 0xc5;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                config_received_lenght = (byte) 0x40;
                data_received_lenght = (byte) 0x28;
                input_received_lenght = (byte) 0xec;
                config_data_lenght_int = 64;
                input_data_lenght_int = 236;
            } else if (Model_serial_No.equals("DIN_UNIV")) {  //   9   SEM1700
                // Model 9's requests are fixed byte arrays, so its load_* methods read only
                // data_received_lenght and config_data_lenght_int from this block.
                model = 9;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x00;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x20;
                model6_mode = (byte) 0x00;
                input_read_on = false;
                data_crc_lsb = (byte) 0x00;
                data_crc_msb = (byte) 0x00;
                input_crc_lsb = (byte) 0x00;
                input_crc_msb = (byte) 0x00;
                config_crc_lsb = (byte) 0x00;
                config_crc_msb = (byte) 0x00;
                config_received_lenght = (byte) 0x00;
                data_received_lenght = (byte) 0x17;
                input_received_lenght = (byte) 0x00;
                config_data_lenght_int = 0x5f;
                input_data_lenght_int = 0x00;
            } else if (Model_serial_No.equals("SEM1700")) {  //   9   SEM1700
                model = 9;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x00;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x20;
                model6_mode = (byte) 0x00;
                input_read_on = false;
                data_crc_lsb = (byte) 0x00;
                data_crc_msb = (byte) 0x00;
                input_crc_lsb = (byte) 0x00;
                input_crc_msb = (byte) 0x00;
                config_crc_lsb = (byte) 0x00;
                config_crc_msb = (byte) 0x00;
                config_received_lenght = (byte) 0x00;
                data_received_lenght = (byte) 0x17;
                input_received_lenght = (byte) 0x00;
                config_data_lenght_int = 0x5f;
                input_data_lenght_int = 0x00;
            } else if (Model_serial_No.equals("TEMP_IND2")) {  // 10  Temp Indicator 2
                // Models 10 to 16 request input first. Their request bytes are fixed inside the
                // load_DM650_* methods, so only config_data_lenght_int, data_received_lenght and
                // input_data_lenght_int from these blocks are read.
                model = 10;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x0c;
                config_address_msb = (byte) 0xc4;
                input_config_address_lsb = (byte) 0xec;
                input_config_address_msb = (byte) 0xd0;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                data_crc_lsb = (byte) 0x21;
                data_crc_msb = (byte) 0x25;
                input_crc_lsb = (byte) 0x63;
                input_crc_msb = (byte) 0x79;
                config_crc_lsb = (byte) 0x17;
                config_crc_msb = (byte) 0x4a;
                config_received_lenght = (byte) 0xa0;
                data_received_lenght = (byte) 0x50;
                input_received_lenght = (byte) 0x60;
                config_data_lenght_int = 0xa0;
                input_data_lenght_int = 0x5c;
            } else if (Model_serial_No.equals("PRESS_IND1")) {  // 11  Pressure Indicator
                model = 11;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x0c;
                config_address_msb = (byte) 0xc4;
                input_config_address_lsb = (byte) 0xec;
                input_config_address_msb = (byte) 0xd0;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                data_crc_lsb = (byte) 0x21;
                data_crc_msb = (byte) 0x25;
                input_crc_lsb = (byte) 0x63;
                input_crc_msb = (byte) 0x79;
                config_crc_lsb = (byte) 0x17;
                config_crc_msb = (byte) 0x4a;
                config_received_lenght = (byte) 0xa0;
                data_received_lenght = (byte) 0x50;
                input_received_lenght = (byte) 0x60;
                config_data_lenght_int = 0xa0;
                input_data_lenght_int = 0x5c;
            } else if (Model_serial_No.equals("RH_TEMP_IND1")) {  // 12  Temp/RH Indicator
                model = 12;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x0c;
                config_address_msb = (byte) 0xc4;
                input_config_address_lsb = (byte) 0xec;
                input_config_address_msb = (byte) 0xd0;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                data_crc_lsb = (byte) 0x21;
                data_crc_msb = (byte) 0x25;
                input_crc_lsb = (byte) 0x63;
                input_crc_msb = (byte) 0x79;
                config_crc_lsb = (byte) 0x17;
                config_crc_msb = (byte) 0x4a;
                config_received_lenght = (byte) 0xa0;
                data_received_lenght = (byte) 0x50;
                input_received_lenght = (byte) 0x60;
                config_data_lenght_int = 0xa0;
                input_data_lenght_int = 0x5c;
            } else if (Model_serial_No.equals("mA_IND1")) {  // 13
                model = 13;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x0c;
                config_address_msb = (byte) 0xc4;
                input_config_address_lsb = (byte) 0xec;
                input_config_address_msb = (byte) 0xd0;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                data_crc_lsb = (byte) 0x21;
                data_crc_msb = (byte) 0x25;
                input_crc_lsb = (byte) 0x63;
                input_crc_msb = (byte) 0x79;
                config_crc_lsb = (byte) 0x17;
                config_crc_msb = (byte) 0x4a;
                config_received_lenght = (byte) 0xa0;
                data_received_lenght = (byte) 0x50;
                input_received_lenght = (byte) 0x60;
                config_data_lenght_int = 0xa0;
                input_data_lenght_int = 0x5c;
            } else if (Model_serial_No.equals("VA_IND1")) {  // 14
                model = 14;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x0c;
                config_address_msb = (byte) 0xc4;
                input_config_address_lsb = (byte) 0xec;
                input_config_address_msb = (byte) 0xd0;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                data_crc_lsb = (byte) 0x21;
                data_crc_msb = (byte) 0x25;
                input_crc_lsb = (byte) 0x63;
                input_crc_msb = (byte) 0x79;
                config_crc_lsb = (byte) 0x17;
                config_crc_msb = (byte) 0x4a;
                config_received_lenght = (byte) 0xa0;
                data_received_lenght = (byte) 0x50;
                input_received_lenght = (byte) 0x60;
                config_data_lenght_int = 0xa0;
                input_data_lenght_int = 0x5c;
            } else if (Model_serial_No.equals("TEMP_IND1")) {  // 15
                model = 15;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x0c;
                config_address_msb = (byte) 0xc4;
                input_config_address_lsb = (byte) 0xec;
                input_config_address_msb = (byte) 0xd0;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                data_crc_lsb = (byte) 0x21;
                data_crc_msb = (byte) 0x25;
                input_crc_lsb = (byte) 0x63;
                input_crc_msb = (byte) 0x79;
                config_crc_lsb = (byte) 0x17;
                config_crc_msb = (byte) 0x4a;
                config_received_lenght = (byte) 0xa0;
                data_received_lenght = (byte) 0x50;
                input_received_lenght = (byte) 0x60;
                config_data_lenght_int = 0xa0;
                input_data_lenght_int = 0x5c;
            } else if (Model_serial_No.equals("PRESS_IND2")) {  // 16  // same as 15
                model = 16;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x0c;
                config_address_msb = (byte) 0xc4;
                input_config_address_lsb = (byte) 0xec;
                input_config_address_msb = (byte) 0xd0;
                model6_mode = (byte) 0x00;
                input_read_on = true;
                data_crc_lsb = (byte) 0x21;
                data_crc_msb = (byte) 0x25;
                input_crc_lsb = (byte) 0x63;
                input_crc_msb = (byte) 0x79;
                config_crc_lsb = (byte) 0x17;
                config_crc_msb = (byte) 0x4a;
                config_received_lenght = (byte) 0xa0;
                data_received_lenght = (byte) 0x50;
                input_received_lenght = (byte) 0x60;
                config_data_lenght_int = 0xa0;
                input_data_lenght_int = 0x5c;
            } else if (Model_serial_No.equals("SEM1610")) {  // 17
                // Models 17 to 19 use fixed requests. update_SEM16X0_process_view copies
                // data_received_lenght + 4 bytes, 23 + 4 = 27.
                model = 17;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x00;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x20;
                model6_mode = (byte) 0x00;
                input_read_on = false;
                data_crc_lsb = (byte) 0x00;
                data_crc_msb = (byte) 0x00;
                input_crc_lsb = (byte) 0x00;
                input_crc_msb = (byte) 0x00;
                config_crc_lsb = (byte) 0x00;
                config_crc_msb = (byte) 0x00;
                config_received_lenght = (byte) 0x00;
                data_received_lenght = (byte) 0x17;
                input_received_lenght = (byte) 0x00;
                config_data_lenght_int = 0x28;
                input_data_lenght_int = 0x00;
            }
            else if (Model_serial_No.equals("DIN_TX")) {  // 17
                model = 17;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x00;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x20;
                model6_mode = (byte) 0x00;
                input_read_on = false;
                data_crc_lsb = (byte) 0x00;
                data_crc_msb = (byte) 0x00;
                input_crc_lsb = (byte) 0x00;
                input_crc_msb = (byte) 0x00;
                config_crc_lsb = (byte) 0x00;
                config_crc_msb = (byte) 0x00;
                config_received_lenght = (byte) 0x00;
                data_received_lenght = (byte) 0x17;
                input_received_lenght = (byte) 0x00;
                config_data_lenght_int = 0x28;
                input_data_lenght_int = 0x00;
            }

            else if (Model_serial_No.equals("SEM1620")) {  // 18
                model = 18;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x00;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x20;
                model6_mode = (byte) 0x00;
                input_read_on = false;
                data_crc_lsb = (byte) 0x00;
                data_crc_msb = (byte) 0x00;
                input_crc_lsb = (byte) 0x00;
                input_crc_msb = (byte) 0x00;
                config_crc_lsb = (byte) 0x00;
                config_crc_msb = (byte) 0x00;
                config_received_lenght = (byte) 0x00;
                data_received_lenght = (byte) 0x17;
                input_received_lenght = (byte) 0x00;
                config_data_lenght_int = 0x28;
                input_data_lenght_int = 0x00;
            }
            else if (Model_serial_No.equals("DIN_AMP")) {  // 18
                model = 18;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x00;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x20;
                model6_mode = (byte) 0x00;
                input_read_on = false;
                data_crc_lsb = (byte) 0x00;
                data_crc_msb = (byte) 0x00;
                input_crc_lsb = (byte) 0x00;
                input_crc_msb = (byte) 0x00;
                config_crc_lsb = (byte) 0x00;
                config_crc_msb = (byte) 0x00;
                config_received_lenght = (byte) 0x00;
                data_received_lenght = (byte) 0x17;
                input_received_lenght = (byte) 0x00;
                config_data_lenght_int = 0x28;
                input_data_lenght_int = 0x00;
            }
            else if (Model_serial_No.equals("SEM1630")) {  // 19
                model = 19;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x00;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x20;
                model6_mode = (byte) 0x00;
                input_read_on = false;
                data_crc_lsb = (byte) 0x00;
                data_crc_msb = (byte) 0x00;
                input_crc_lsb = (byte) 0x00;
                input_crc_msb = (byte) 0x00;
                config_crc_lsb = (byte) 0x00;
                config_crc_msb = (byte) 0x00;
                config_received_lenght = (byte) 0x00;
                data_received_lenght = (byte) 0x17;
                input_received_lenght = (byte) 0x00;
                config_data_lenght_int = 0x28;
                input_data_lenght_int = 0x00;
            }
            else if (Model_serial_No.equals("DIN_TRIP")) {  // 19
                model = 19;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x00;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x20;
                model6_mode = (byte) 0x00;
                input_read_on = false;
                data_crc_lsb = (byte) 0x00;
                data_crc_msb = (byte) 0x00;
                input_crc_lsb = (byte) 0x00;
                input_crc_msb = (byte) 0x00;
                config_crc_lsb = (byte) 0x00;
                config_crc_msb = (byte) 0x00;
                config_received_lenght = (byte) 0x00;
                data_received_lenght = (byte) 0x17;
                input_received_lenght = (byte) 0x00;
                config_data_lenght_int = 0x28;
                input_data_lenght_int = 0x00;
            }


            else {                         //   0              default for unknown serial no
                // For model 0 the config and process views have no branch, so neither text view is
                // filled from its replies.
                model = 0;
                process_data_address_lsb = (byte) 0x00;
                process_data_address_msb = (byte) 0x00;
                config_address_lsb = (byte) 0x00;
                config_address_msb = (byte) 0x00;
                input_config_address_lsb = (byte) 0x00;
                input_config_address_msb = (byte) 0x20;
                model6_mode = (byte) 0x00;
                input_read_on = false;
                data_crc_lsb = (byte) 0x00;
                data_crc_msb = (byte) 0x00;
                input_crc_lsb = (byte) 0x00;
                input_crc_msb = (byte) 0x00;
                config_crc_lsb = (byte) 0x00;
                config_crc_msb = (byte) 0x00;
                config_received_lenght = (byte) 0x00;
                data_received_lenght = (byte) 0x1b;
                input_received_lenght = (byte) 0x00;
                config_data_lenght_int = 0x63;
                input_data_lenght_int = 0x00;
            }

        // model is between 0 and 19 at this point, matching the indexes of both tables.
        displayed_model=MODEL_STRING_ARRAY[model];
        displayed_descrition=MODEL_DESCRIPTION_STRING_ARRAY[model];

        }

    /**
     * Handles the config block for models 0 to 8, reply type 1. It copies the config bytes into
     * true_array, hides configText in the short display format, then pulls the tag, output type
     * and other fields for the model and writes a summary. Models 3, 4, 5, 7 and 8 also use
     * units_array and the modes from the earlier input block.
     */
    private    void update_config_data_view(){
         get_format();
        configText.setText("");
        DecimalFormat fff = new DecimalFormat("0.000");
        DecimalFormat ff = new DecimalFormat("0.00");
        // Config data starts right after a length byte found at index 2 or 3. Both values are
        // signed bytes, so model 1's 0x9e matches the received -98. Example: for model 3, with
        // byte 2 equal to 64, reply bytes 3 to 66 go into true_array[0..63]. If both bytes match,
        // the second copy wins.
        if (message_buffer[2]==config_received_lenght){clean_data_array(3,(3+config_data_lenght_int));}
        if (message_buffer[3]==config_received_lenght){clean_data_array(4,(4+config_data_lenght_int));}
        // Any display format other than 0 hides the summary. The readouts use the same value to
        // choose between the full and short layouts.
        if (display_format_int>=1){
            configText.setText("");
            configText.setVisibility(View.GONE);
        }
        else{configText.setVisibility(View.VISIBLE);}
        if (model==1) {    // model 1 (SEM1605P)

            // For models 1 and 2 the tag is the 24 bytes at true_array[96..119].
            tag_array=new byte[24];
            for (int loop=0;loop<24;loop++){tag_array[loop]=true_array[loop+96];}
            tag=new String(tag_array);

            configText.setText("");
            configText.append( "Model: " + displayed_model + '\n');
            configText.append( "("+displayed_descrition + ")");
        }

        if (model==2) {    // model 2 (SEM1605TC)

            tag_array=new byte[24];
            for (int loop=0;loop<24;loop++){tag_array[loop]=true_array[loop+96];}
            tag=new String(tag_array);

            configText.setText("");
            configText.append( "Model:  " + displayed_model + '\n');
            configText.append( "("+displayed_descrition + ")");
        }

        if (model==3) {    // model 3      //              input_signal_type  2 tc, 1 slide wire, else rtd
            tag_array=new byte[20];
                for (int loop=0;loop<20;loop++){tag_array[loop]=true_array[loop+40];}
                // The output type is the byte pair at 32 and 33: 0 means mA, and any other value
                // volts.
                output_signal_type=Utilities.convertPairsToInt(true_array[32],true_array[33]);
                tag=new String(tag_array);
            units =new String(units_array);

            if (input_signal_type==2){ input_units ="mV"  ;sensor="thermocouple"  ; }
            else if (input_signal_type==1){ input_units ="%" ; sensor="Slide Wire"  ;}
            else {input_units ="ohms"  ;sensor="rtd" ;}
            if (output_signal_type==0){ output_units ="mA"  ;}
            else {output_units ="Volts"  ;}

            configText.setText("");
            configText.append( "Model:  " + displayed_model + '\n');
            configText.append( "("+displayed_descrition + ")"+ '\n');
           // model_mode 1 prints the sensor name; any other value prints the input units.
           if (model_mode==1){
               configText.append("In: " + sensor + " / Out "  + output_units);
            }
            else {configText.append("In; " + input_units + " / Out "  + output_units);}
        }

        if (model==4) {    // model 4      //   input_signal_type 5 is voltage, else mA
            tag_array=new byte[20];
            for (int loop=0;loop<20;loop++){tag_array[loop]=true_array[loop+40];}
            output_signal_type=Utilities.convertPairsToInt(true_array[32],true_array[33]);
            tag=new String(tag_array);
            units =new String(units_array);

            if (input_signal_type==5){input_units ="V"  ;sensor="Voltage"  ;}
            else{input_units ="mA"  ;sensor="mA" ;}
            if (output_signal_type==0){ output_units ="mA"  ;}
            else {output_units ="V"  ;}
            configText.setText("");
            configText.append( "Model:  " + displayed_model + '\n');
            configText.append( "("+displayed_descrition + ")"+ '\n');
            if (model_mode==1){configText.append("In: " + input_units  + " / Out "+output_units);}
            else {
                configText.append("In: " + input_units + " / Process " + units + " / Out "  + output_units);
            }

        }

        if (model==5) {    // model 5
            tag_array=new byte[20];
            for (int loop=0;loop<20;loop++){tag_array[loop]=true_array[loop+40];}
            // Tare and offset each take four config bytes. Tare passes the pair at 19–20 before
            // the pair at 17–18, and the offset does the same with 23–24 and 21–22.
            tare=Utilities.convertFoursToFloats(true_array[19],true_array[20],true_array[17],true_array[18]);
            tare_offset =Utilities.convertFoursToFloats(true_array[23],true_array[24],true_array[21],true_array[22]);
            output_signal_type=Utilities.convertPairsToInt(true_array[32],true_array[33]);
            tag=new String(tag_array);
            units =new String(units_array);
            input_units ="mV";
            // read_rate 0 from the input block prints 10sps; any other value prints 80sps.
            if (read_rate==0){rate_string  ="10sps" ; }
            else{rate_string  ="80sps" ;}
            if (output_signal_type==0){ output_units ="mA"  ;}
            else {output_units ="V"  ;}
            configText.setText("");
            configText.append( "Model:  " +displayed_model + '\n');
            configText.append("Sample: " + rate_string + " / Pv "  + units + " / Out " + output_units + '\n');
            configText.append("Tare: " + fff.format(tare) +units+ " / Offset: " + fff.format(tare_offset)+units);

        }

        if (model==6) {                                                       // model 6
            // model6_mode 0 is Hz, 1 is advanced, else counter
            tag_array=new byte[8];
            // Model 6 reads single bytes rather than pairs: tag at 236..243, rate units at
            // 224..229, total units at 230..235, the mode flags at 0 and 1, output type at 32 and
            // output source at 34. All of these lie inside the 250 bytes copied.
            for (int loop=0;loop<8;loop++){tag_array[loop]=true_array[loop+236];}
            rate_array=new byte[6];
            for (int loop=0;loop<6;loop++){rate_array[loop]=true_array[loop+224];}
            total_array=new byte[6];
            for (int loop=0;loop<6;loop++){total_array[loop]=true_array[loop+230];}
            tag=new String(tag_array);
            rate_units =new String(rate_array);
            total_units =new String(total_array);
            dual_single =true_array[0];
            model6_mode =true_array[1];
            output_signal_type=true_array[32];
            output_source=true_array[34];
            if (output_signal_type==0){ output_units ="mA"  ;}   // 0 is mA, else Volts
            else {output_units ="V"  ;}
            configText.setText("");
            if (model6_mode==0){
                configText.append( "Model:  " +displayed_model + '\n');
                configText.append("In Hz/Out "+output_units+'\n');; // freq
            }
            else if (model6_mode==1){
                            configText.append( "Model: " + displayed_model +  '\n');
                            configText.append("Advanced /Rate/Total/Batch"+'\n');
                            configText.append("Rate: " + rate_units + " Total: " + total_units ); // an advanced mode
            }
            else{
                            configText.append( "Model:  " + displayed_model + '\n');
                            configText.append("Count/Process Total/Batch"+'\n');
                            configText.append("Process Total: " + total_units );            // counter mode
            }
        }
        if (model==7) {    // model 7      //              input_signal_type  0 rtd, else slide wire
            tag_array=new byte[20];
            for (int loop=0;loop<20;loop++){tag_array[loop]=true_array[loop+40];}
            output_signal_type=Utilities.convertPairsToInt(true_array[32],true_array[33]);
            tag=new String(tag_array);

            units =new String(units_array);

            if (input_signal_type==0){ input_units ="ohms"  ;sensor="RTD" ;      }
            else {input_units ="%" ; sensor="Slide Wire"  ;}
            // units is blanked when model_mode is 0, so the In line then ends with an empty unit
            // string.
            if (model_mode==0){units="";}else{units =new String(units_array);}


            configText.setText("");
            configText.append( "Model:  " + displayed_model + '\n');
            configText.append( "("+displayed_descrition + ")"+ '\n');
            if (model_mode==1){    // 1 is temperature
                configText.append("In: " + sensor + " / Out Dual Trips");
            }
            else {configText.append("In; " + units + " / Out Dual Trips");}
        }


        // Model 8's input is always mA; only the tag and the process units come from the blocks.
        if (model==8) {    // model 8
            tag_array=new byte[20];
            for (int loop=0;loop<20;loop++){tag_array[loop]=true_array[loop+40];}
            tag=new String(tag_array);
            units =new String(units_array);
            input_units ="mA";
            configText.setText("");
            configText.append( "Model:  " + displayed_model + '\n');
            configText.append( "("+displayed_descrition + ")"+ '\n');
            configText.append("In; " + units + " / Out Dual Trips");
        }
    }



    /**
     * Config view for models 10 to 16, reply type 7. It copies 165 bytes from reply index 0 (the
     * 160 config bytes plus five), so true_array indexes equal reply offsets. The tag is 24 bytes
     * from 5 and the units 10 bytes from 145; units_array is replaced here for the process
     * layouts.
     */
    private    void     update_DM650_config_data_view(){
        get_format();
        configText.setText("");
        DecimalFormat fff = new DecimalFormat("0.000");
        DecimalFormat ff = new DecimalFormat("0.00");
        // 160 + 5 = 165 bytes, well inside the 300-byte true_array and the 500-byte buffer.
        clean_data_array(0,160+(5));
        if (display_format_int>=1){
            configText.setText("");
            configText.setVisibility(View.GONE);
        }
        else{configText.setVisibility(View.VISIBLE);}
            tag_array=new byte[24];
            for (int loop=0;loop<24;loop++){tag_array[loop]=true_array[loop+5];}
            tag=new String(tag_array);
            units_array=new byte[10];
            for (int loop=0;loop<10;loop++){units_array[loop]=true_array[loop+145];}
            units =new String(units_array);
            configText.setText("");
            configText.append( "Model: " + displayed_model + '\n');
            configText.append( "("+displayed_descrition + ")");

    }


    /**
     * Model 9 config view, reply type 4. It copies 99 bytes from reply index 0
     * (config_data_lenght_int 95 plus 4), then reads a 16-byte tag from 81 and single-byte input
     * and output types from 4 and 9.
     */
    private    void     update_SEM1700_data_view(){
        get_format();
        configText.setText("");
        DecimalFormat fff = new DecimalFormat("0.000");
        DecimalFormat ff = new DecimalFormat("0.00");
        clean_data_array(0,99);
        if (display_format_int>=1){
            configText.setText("");
            configText.setVisibility(View.GONE);
        }
        else{configText.setVisibility(View.VISIBLE);}
        tag_array=new byte[16];
        for (int loop=0;loop<16;loop++){tag_array[loop]=true_array[loop+81];}
        // Bytes are signed, so a value of 0x80 or more becomes negative and takes the thermocouple
        // branch below.
        input_signal_type=true_array[4];
        output_signal_type=true_array[9];

        tag=new String(tag_array);

        // Input type ranges: below 20 is thermocouple, 20 to 29 RTD, 30 to 35 a process input in
        // mV, V, mA or %, and anything higher ohms process. The Model9 layouts use the same
        // threshold of 30 to choose between temperature and process.
        if (input_signal_type<20){ input_units ="mV"  ;sensor="thermocouple"  ; }
        else if (input_signal_type<30){ input_units ="ohms"  ;sensor="rtd" ;}
        else if ((input_signal_type==30)||(input_signal_type==31)){ input_units ="mV"  ;sensor="Process"  ; }
        else if ((input_signal_type==32)||(input_signal_type==33)){ input_units ="V"  ;sensor="Process"  ; }
        else if (input_signal_type==34){ input_units ="mA"  ;sensor="Process"  ; }
        else if (input_signal_type==35){ input_units ="%"  ;sensor="Process"  ; }
        else    {input_units ="ohms"  ;sensor="Process" ;}



        // Output types 0 to 4 get labels and any other leaves output_units empty. The Model9
        // layouts separately print mA for types below 3 and V otherwise.
        if (output_signal_type==3){output_units="[0 to 10]V";}
        else if (output_signal_type==4){output_units="User V";}
        else if (output_signal_type==2){output_units="User mA";}
        else if (output_signal_type==1){output_units="[0 to 20]mA";}
        else if (output_signal_type==0){output_units="[4 to 20]mA";}
        else output_units="";

        configText.setText("");
        configText.append( "Model:  " + displayed_model + '\n');
        configText.append( "Input: " + input_units + "  " + sensor +'\n');
        configText.append( "Output: " + output_units);
    }

    /**
     * Config view for models 17 to 19, reply type 9. It copies the first 50 reply bytes, moves
     * bytes 3 to 10 into byte_array and uses the first of them as the input type. The output label
     * depends on the model alone.
     */
    private    void     update_SEM16X0_data_view(){
        get_format();
        configText.setText("");
        DecimalFormat fff = new DecimalFormat("0.000");
        DecimalFormat ff = new DecimalFormat("0.00");
        clean_data_array(0,50);
        if (display_format_int>=1){
            configText.setText("");
            configText.setVisibility(View.GONE);
        }
        else{configText.setVisibility(View.VISIBLE);}
        // byte_array[0] is reply byte 3, because this copy starts at index 0.
        for (int loop=0;loop<8;loop++){byte_array[loop] =true_array[loop+3];}
        input_signal_type=byte_array[0];

        // Input types below 6 are thermocouples, 7 is a mV process input, 8 RTD, 9 a mA process
        // input, and 6 or anything above 9 ohms process. The Model17 to Model19 layouts show a
        // temperature for types below 6 and for 8.
        if (input_signal_type<6){ input_units ="mV"  ;sensor="thermocouple"  ; }
        else if (input_signal_type==8){ input_units ="ohms"  ;sensor="rtd" ;}
        else if (input_signal_type==7){ input_units ="mV"  ;sensor="Process"  ; }
        else if (input_signal_type==9){ input_units ="mA"  ;sensor="Process"  ; }
        else{input_units ="ohms"  ;sensor="Process" ;}

        // Model 17 is labelled mA, model 18 volts, and any other model here dual trip.
        if (model==17)    {output_units="[4 to 20] mA";}
        else if (model==18) { output_units="[0 to 10] V";}
        else {output_units="Dual Trip";}

        configText.setText("");
        configText.append( "Model:  " + displayed_model + '\n');
        configText.append( "Input: " + input_units + "  " + sensor +'\n');
        configText.append( "Output: " + output_units);
    }




    /**
     * Polling stage read by runnable_data. waiting and config both resend the setup request each
     * second, and data sends the process request each second.
     */
    @SuppressWarnings("deprecation")
        private  enum Comms_stage {
            waiting,
            config,
            data };
        /**
         * Each runnable_data run reposts itself, so removing its pending posts ends the polling
         * chain until start_data_read or another postDelayed starts it again.
         */
        public  void  halt_data_read() {handler_data.removeCallbacks(runnable_data); }
        /**
         * handler_data was created with the looper of the thread that built the fragment, so the
         * posted runnable runs there even when this is called from a Timer thread. The pending
         * config-stage run is removed first, so one polling chain goes on in the data stage.
         */
        public  void start_data_read() { handler_data.removeCallbacks(runnable_data); handler_data.postDelayed(runnable_data, 200);   comms_stage=Comms_stage.data; }

        /**
         * Poller posted on handler_data. In the waiting and config stages it resends the setup
         * request. In the data stage it chooses the process request by model: below 9
         * load_block_data, 9 load_SEM1700_data, 17 to 19 load_SEM16X0_data, and the rest
         * load_DM650_data.
         */
        private Runnable runnable_data = new Runnable() {@Override public void run() {
            if (comms_stage==Comms_stage.waiting){send_block_config_read();handler_data.postDelayed(runnable_data, 1000);}
            else if (comms_stage==Comms_stage.config){send_block_config_read();handler_data.postDelayed(runnable_data, 1000);}
            else {
                if (model<9){load_block_data();}
               else if (model==9){load_SEM1700_data();}
                else if ((model==17)|| (model==18)|| (model==19))  {load_SEM16X0_data();}
               else{load_DM650_data();}
             // Both branches repost after sending, so each run schedules exactly one more run 1000
             // ms later.
             handler_data.postDelayed(runnable_data, 1000);}}};  // load data

             /**
              * Reads the number of decimal places for process values from the Settings
              * preferences, three when unset. Only onCreate calls it, so a change takes effect
              * when the fragment is next created.
              */
             private void get_process_dp(){
                SharedPreferences sharedPref = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
                process_dp_int =sharedPref.getInt("Display_DP", 3);}          // decimal places for process values

            /**
             * Read again at the start of every view update, so a changed Display_format applies to
             * the next reply. 0 means the full layout and any other value the short one.
             */
            private void get_format(){
                SharedPreferences sharedPref = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
                display_format_int=sharedPref.getInt("Display_format", 0);
            }



            /**
             * Full model 9 readout: flt2 as input, flt3 as temperature or process value, flt5 as
             * cold junction and flt4 as output. For types below 30 it adds Fahrenheit with F = C ×
             * 1.8 + 32, so 25 °C prints as 77.00 °F.
             */
            private void Model9_full_screen_update(){
                receiveText.setText("");
                receiveText.append("TAG:  " + '\n');
                receiveText.append("  "  + tag + '\n');
                receiveText.append("INPUT:" + '\n');
                receiveText.append("  "  + threeFormat.format(flt2) + " " + input_units + '\n');
                    if (input_signal_type<30){
                        receiveText.append("TEMP:" + '\n');
                        receiveText.append("  "  + twoFormat.format(flt3) + " \u00B0C"+ ", " + twoFormat.format(flt3*1.8+32) + " \u00B0F " + '\n');
                        receiveText.append("C.J.:" + '\n');
                        receiveText.append("  "  + twoFormat.format(flt5) + " \u00B0C"+ ", " + twoFormat.format((flt5*1.8)+32) + " \u00B0F " + '\n');
                    }
                    else{
                        receiveText.append("PROCESS:" + '\n');
                        receiveText.append("  "  + processFormat.format(flt3) + '\n');
                    }
                receiveText.append("OUTPUT: " + '\n');
                    if (output_signal_type<3){
                        receiveText.append("  "  + threeFormat.format(flt4) + " mA");
                    }
                    else{
                        receiveText.append("  "  + threeFormat.format(flt4) + " V");
                    }
            }



            /**
             * Short model 9 readout: the temperature or process value, then the output, using the
             * same type tests as the full layout.
             */
            private void Model9_short_screen_update(){
                 receiveText.setText("");
                    if (input_signal_type<30){
                            receiveText.append("TEMP:" + '\n');
                            receiveText.append("  "  + twoFormat.format(flt3) + " \u00B0C" + '\n' + '\n');
                    }
                    else{
                            receiveText.append("PROCESS:" + '\n');
                            receiveText.append("  "  + processFormat.format(flt3) + '\n' + '\n');
                         }
                receiveText.append("OUTPUT: " + '\n');
                    if (output_signal_type<3){
                        receiveText.append("  "  + threeFormat.format(flt4) + " mA");
                    }
                    else{
                        receiveText.append("  "  + threeFormat.format(flt4) + " V");
                    }
             }








            /**
             * Values of flt1 at or above 22.0, or at or below 3.8, replace the input, maths and
             * process lines with Range. For example 2.5 prints Range and 12.0 prints 12.000 mA.
             * The relays read flt4 and flt5, where exactly 0 means Off and any other value On.
             */
            private void Model8_full_screen_update(){
            receiveText.setText("");
            receiveText.append("TAG: "+ '\n');
                receiveText.append("  "+tag+ '\n');
                if ((flt1>=22.0)||(flt1<=3.8))
                {
                    receiveText.append("INPUT: Range "+ '\n');
                    receiveText.append("MATHS: Range"+ '\n');
                    receiveText.append("PROCESS: Range" + '\n');
                }
                else
                {
                    receiveText.append("INPUT: " + '\n');
                    receiveText.append("  " + threeFormat.format(flt1) + " mA" + '\n');
                    receiveText.append("MATHS:  " + '\n');
                    receiveText.append("  " + threeFormat.format(flt2) + " mA" + '\n');
                    receiveText.append("PROCESS:" + '\n');
                    receiveText.append("  " + processFormat.format(flt3) + " " + units + '\n');
                }

            receiveText.append("\nRELAY A: "+'\n');
                    if(flt4==0){receiveText.append("  Off "+ '\n');}
                    else{receiveText.append("  On "+'\n');}

            receiveText.append("RELAY B: "+'\n');
                    if(flt5==0){receiveText.append("  Off "+ '\n');}
                    else{receiveText.append("  On "+'\n');}

            }



            /**
             * Uses the same range test on flt1 as the full layout, but the signal line shows flt2.
             */
            private void Model8_short_screen_update(){
                     receiveText.setText("");
                if ((flt1>=22.0)||(flt1<=3.8))
                {
                    receiveText.append("SIGNAL: Range" + '\n');
                    receiveText.append("PROCESS: Range" + '\n');
                }
                else{
                    receiveText.append("SIGNAL:  " + '\n');
                    receiveText.append("  " + threeFormat.format(flt2) + " mA" + '\n');
                    receiveText.append("PROCESS:" + '\n');
                    receiveText.append("  " + processFormat.format(flt3) + " " + units + '\n');
                    }
                        receiveText.append("RELAY A: "+'\n');
                            if(flt4==0){receiveText.append("  Off "+'\n'+'\n');}
                            else{receiveText.append("  On "+'\n');}
                        receiveText.append("RELAY B: "+'\n');
                            if(flt5==0){receiveText.append("  Off "+'\n'+'\n');}
                            else{receiveText.append("  On "+'\n'+'\n');}
            }


            /**
             * model_mode 0 shows flt3 as a process value with units; any other mode shows it in °C
             * and °F. The relays follow flt4 and flt5 as in model 8.
             */
            private void Model7_full_screen_update(){
                    receiveText.setText("");
                    receiveText.append("TAG: "+ '\n');
                        receiveText.append("  "+tag+ '\n');
                    receiveText.append("INPUT: "+ '\n');
                        receiveText.append("  "+threeFormat.format(flt2) + " " + input_units + '\n');
                        if (model_mode==0){
                            receiveText.append("PROCESS: "+ '\n');
                            receiveText.append("  "+processFormat.format(flt3) + " "+ units  + '\n');}
                         else{                                                                      // temperature shown
                            receiveText.append("TEMP: "+ '\n');
                            receiveText.append("  "+twoFormat.format(flt3) + " \u00B0C"+ ", " + twoFormat.format((flt3*1.8)+32) + " \u00B0F " + '\n');
                        }
                receiveText.append("RELAY A: "+ '\n');
                if(flt4==0){receiveText.append("  Off "+ '\n');}
                else{receiveText.append("  On "+'\n');}

                receiveText.append("RELAY B: "+ '\n');
                if(flt5==0){receiveText.append("  Off "+ '\n');}
                else{receiveText.append("  On "+'\n');}
        }




            /**
             * Short model 7 layout: the process or temperature line chosen by model_mode, then
             * both relays.
             */
            private void Model7_short_screen_update(){
                      receiveText.setText("");
                    if (model_mode==0){
                        receiveText.append("PROCESS: "+ '\n');
                        receiveText.append("  "+processFormat.format(flt3) + " " +units+ '\n'+ '\n');}
                    else{                                                                      // temperature shown
                        receiveText.append("TEMP: "+ '\n');
                        receiveText.append("  "+twoFormat.format(flt3) + " \u00B0C" + '\n'+ '\n');
                        }
                    receiveText.append("RELAY A: "+'\n');
                    if(flt4==0){receiveText.append("  Off "+ '\n'+'\n');}
                    else{receiveText.append("  On "+'\n'+'\n');}
                    receiveText.append("RELAY B: "+'\n');
                    if(flt5==0){receiveText.append("  Off ");}
                    else{receiveText.append("  On ");}
            }





            /**
             * Does not clear receiveText itself; update_process_data_view clears it first. The
             * layout follows model6_mode and dual_single from the config block: 0 frequency, 1
             * rate/total, any other value counter, each in a single or dual form. In the frequency
             * and rate/total layouts, a Hz value of 65010 or more prints Range.
             */
            private void model6_full_screen_update(){//model 6
                        receiveText.append("TAG: "+'\n');
                        receiveText.append("  "+ tag +'\n');

                        if (model6_mode==0){                                       // freq mode
                            receiveText.append("INPUT:" + '\n');
                            if (flt1>=65010){
                                receiveText.append("  Hz: Range "+'\n');
                            }
                            else{receiveText.append("  Hz:" + threeFormat.format(flt1)  +'\n');}
                            receiveText.append("DISCRETE:" + '\n');
                            if (flt4==0){                                         //  discrete inputs
                                        receiveText.append("  Low "+'\n');}
                            else{receiveText.append("  High "+'\n');}
                        }
                        else if (model6_mode==1) {                              // rate and total mode
                            if (dual_single == 0) {                         // dual input
                                if (flt1 >= 65010) {                         // 65010 and above is over range
                                    receiveText.append("INPUT A:" + '\n');
                                    receiveText.append("  Hz: Range" + '\n');
                                    receiveText.append("  Rate: Range " + '\n');
                                    receiveText.append("  Total: Range " + '\n');
                                } else {
                                    receiveText.append("INPUT A:" + '\n');
                                    receiveText.append("  Hz: " + threeFormat.format(flt1) + '\n');
                                    receiveText.append("  Rate: " + processFormat.format(flt2) + " " + rate_units + '\n');
                                    receiveText.append("  Total: " + processFormat.format(flt3) + " " + total_units + '\n');
                                }
                                // Input B is judged on flt4 alone; when it is out of range, the
                                // function values are printed as Range too.
                                if (flt4 >= 65010) {
                                    receiveText.append("INPUT B:" + '\n');
                                    receiveText.append("  Hz: Range " + '\n');
                                    receiveText.append("  Rate: Range" + '\n');
                                    receiveText.append("  Total: Range " + '\n'+'\n');
                                    receiveText.append("FUNCTION:" + '\n');
                                    receiveText.append("  Rate: Range " + '\n');
                                    receiveText.append("  Total: Range " + '\n');
                                } else {
                                    receiveText.append("INPUT B:" + '\n');
                                    receiveText.append("  Hz: " + threeFormat.format(flt4) + '\n');
                                    receiveText.append("  Rate: " + processFormat.format(flt5) + " " + rate_units + '\n');
                                    receiveText.append("  Total: " + processFormat.format(flt6) + " " + total_units + '\n');
                                    receiveText.append("FUNCTION:" + '\n');
                                    receiveText.append("  Rate: " + processFormat.format(flt7) + " " + rate_units + '\n');
                                    receiveText.append("  Total: " + processFormat.format(flt8) + " " + total_units  + '\n');
                                }
                            } else {                                        // single input only
                                if (flt1 >= 65010) {
                                    receiveText.append("INPUT:" + '\n');
                                    receiveText.append("  Hz: Range" + '\n');
                                    receiveText.append("  Rate: Range"+ '\n');
                                    receiveText.append("  Total: Range" + '\n');

                                } else {
                                    receiveText.append("INPUT:" + '\n');
                                    receiveText.append("  Hz: " + threeFormat.format(flt1) + '\n');
                                    receiveText.append("  Rate: " + processFormat.format(flt2) + " " + rate_units + '\n');
                                    receiveText.append("  Total: " + processFormat.format(flt3) + " " + total_units + '\n');
                                }




                                receiveText.append("DISCRETE:" + '\n');
                                if (flt4==0){receiveText.append("  Low "+'\n');}
                                else{receiveText.append("  High "+'\n');}
                            }
                        }




                        else {                                                       // model 6 type counter
                            if (dual_single==0){                                     // dual
                                receiveText.append("INPUT A:" + '\n');
                                receiveText.append("  Count: " + processFormat.format(flt1) + '\n');
                                receiveText.append("  Total: " + processFormat.format(flt2) + " " + rate_units + '\n'+'\n');
                                receiveText.append("INPUT B:" + '\n');
                                receiveText.append("  Count: " + processFormat.format(flt5) + '\n');
                                receiveText.append("  Total: " + processFormat.format(flt6) + " " + rate_units + '\n'+'\n');
                                receiveText.append("FUNCTION:" + '\n');
                                receiveText.append("  Fn Rate: " + processFormat.format(flt8) + " " + rate_units + '\n');
                                receiveText.append("  Fn Total: " + processFormat.format(flt9) + " " + total_units + '\n');
                            }
                            else{                                                    // single
                                receiveText.append("INPUT:" + '\n');
                                receiveText.append("  Count: " + processFormat.format(flt1) + '\n');
                                receiveText.append("  Total: " + processFormat.format(flt2) + " " + rate_units + '\n'+'\n');
                                receiveText.append("DISCRETE INPUT:" + '\n');

                                if (flt4==0){                                         //  discrete inputs
                                    receiveText.append("  Low "+'\n');}
                                else{receiveText.append("  High "+'\n');}
                            }
                        }
                                                                                // both
                        if (model6_mode>=1){                             // batch counter shown in rate and count
                            receiveText.append("BATCH COUNTER:" + '\n');
                            receiveText.append("  " + no_dpFormat.format(flt9) + '\n');
                        }
                            // Output flt10 ends every layout, with the unit chosen from
                            // output_signal_type in update_process_data_view.
                            receiveText.append("OUTPUT:" + '\n');
                            receiveText.append("  " + threeFormat.format(flt10) + " " + output_units);
            }

            /**
             * Short model 6 layout with the same mode and range tests; it also relies on the
             * caller to clear receiveText.
             */
            private void model6_short_screen_update(){                                     //model 6

                        if (model6_mode==0){//   freq mode
                            if (flt1>=65010){
                                receiveText.append("  Hz: Range "+'\n');
                            }
                            else{receiveText.append("  Hz: " + threeFormat.format(flt1) + '\n'+'\n');}
                        }
                        else if (model6_mode==1){                   // rate total mode model 6
                            if (dual_single==0) {                     // dual input
                                if (flt1 >= 65010) {
                                    receiveText.append("  A Rate: Range " + '\n');
                                    receiveText.append("  A Total: Range " + '\n'+'\n');
                                } else {
                                    receiveText.append("  A Rate: " + processFormat.format(flt2) + " " + rate_units + '\n');
                                    receiveText.append("  A Total: " + processFormat.format(flt3) + " " + total_units + '\n'+'\n');
                                }

                                if (flt4 >= 65010) {
                                    receiveText.append("  B Rate: Range" + '\n');
                                    receiveText.append("  B Total: Range " + '\n'+'\n');
                                    receiveText.append("  Fn Rate: Range " + '\n');
                                    receiveText.append("  Fn Total: Range " + '\n');
                                } else {
                                    receiveText.append("  B Rate: " + processFormat.format(flt5) + " " + rate_units + '\n');
                                    receiveText.append("  B Total: " + processFormat.format(flt6) + " " + total_units + '\n'+'\n');
                                    receiveText.append("  Fn Rate: " + processFormat.format(flt7) + " " + rate_units + '\n');
                                    receiveText.append("  Fn Total: " + processFormat.format(flt8) + " " + total_units  + '\n');
                                }
                            }
                            else {  // single input
                                if (flt1  >= 65010) {
                                    receiveText.append("  Rate: Range"+ '\n');
                                    receiveText.append("  Total: Range" + '\n');

                                } else {
                                    receiveText.append("  Rate: " + processFormat.format(flt2) + " " + rate_units + '\n');
                                    receiveText.append("  Total: " + processFormat.format(flt3) + " " + total_units + '\n');
                                }
                            }

                        }
                        else {                                                       // model 6 type counter
                            if (dual_single==0){                                     // dual
                                receiveText.append("  A Count: " + processFormat.format(flt1) + '\n');
                                receiveText.append("  A Total: " + processFormat.format(flt2) + " " + rate_units + '\n' + '\n');
                                receiveText.append("  B Count: " + processFormat.format(flt5) + '\n');
                                receiveText.append("  B Total: " + processFormat.format(flt6) + " " + rate_units + '\n' + '\n');
                                receiveText.append("  Fn Rate: " + processFormat.format(flt8) + " " + rate_units + '\n');
                                receiveText.append("  Fn Total: " + processFormat.format(flt9) + " " + total_units + '\n');
                            }
                            else{                                                      // single
                                receiveText.append("  Count: " + processFormat.format(flt1) + '\n');
                                receiveText.append("  Total: " + processFormat.format(flt2) + " " + rate_units + '\n'+'\n');
                            }
                        }
                        receiveText.append("\n" + "  " + threeFormat.format(flt10) + " " + output_units);

            }


            /**
             * flt2 is the signal. At 38.0 or beyond in either direction the signal and process
             * lines print Range, so -40.0 prints Range. flt6 is printed as the filtered signal and
             * flt3 as the process value, and the output line shows flt4 as a percentage and flt5
             * in output_units.
             */
            private void     Model5_full_screen_update(){
                float display_float=flt2;
                receiveText.setText("");
                receiveText.append("TAG: "+'\n');
                receiveText.append("  "+tag+'\n');
                if ((flt2>=38.0)||(flt2<=-38.0))
                {
                    receiveText.append("INPUT :" + '\n');
                    receiveText.append("  Signal Range:" + '\n');
                    receiveText.append("  Filtered Signal: Range " + '\n');
                    receiveText.append("PROCESS:" + '\n');
                    receiveText.append("  Range " + '\n');
                }
                else{
                    receiveText.append("INPUT:"+'\n');
                    receiveText.append("Signal "+threeFormat.format(flt2)+" " + input_units +'\n');
                    receiveText.append("  Filtered "+threeFormat.format(flt6)+" " + input_units +'\n');
                    receiveText.append("PROCESS:" + '\n');
                    receiveText.append("  "+processFormat.format(flt3)+ " " + units +'\n');
                }

                receiveText.append("OUTPUT:" + '\n');
                receiveText.append("  "+twoFormat.format(flt4)+" % , "+threeFormat.format(flt5)+" "+output_units);
            }


            /**
             * Short model 5 layout: the process value, or Range under the same ±38.0 test, then
             * flt5 as output.
             */
            private void     Model5_short_screen_update(){
                float display_float=flt2;
                receiveText.setText("");

                if ((display_float>=38.0)||(display_float<=-38.0))
                {
                    receiveText.append("PROCESS: Range " + '\n');
                 }
                else{
                    receiveText.append("PROCESS:" + '\n');
                    receiveText.append("  "+processFormat.format(flt3)+ " " + units +'\n');
                                                 }
                receiveText.append("\nOUTPUT:"+'\n');
                receiveText.append("  "+threeFormat.format(flt5)+" "+output_units);
            }




            /**
             * Relies on update_process_data_view to clear the text. flt6 is the signal; beyond
             * ±51.5 it prints Range, with extra Range lines when model_mode is 1. Within range,
             * model_mode_2 equal to 1 adds flt2 and the process value.
             */
            private void     Model4_full_screen_update(){
                                        // model 4
                float display_float=flt6;
                receiveText.append("TAG: "+'\n');
                receiveText.append("  "+tag+'\n');
                if ((flt6>=51.5)||(flt6<=-51.5))                                                 // signal over range
                    {
                    if (model_mode==1){
                        receiveText.append("SIGNAL: "+ "Range " + '\n');
                        receiveText.append("ELEC: " +  "Range "    + '\n');
                        receiveText.append("PROCESS: "+  "Range "   + '\n');
                    }
                    else {
                        receiveText.append("SIGNAL: " + "Range " + '\n');
                    }

                }
                else{                    // not over range
                    receiveText.append("SIGNAL: "+ '\n');
                    receiveText.append("  "+threeFormat.format(flt6)+" "+ input_units +'\n');
                    if (model_mode_2 ==1){
                        receiveText.append("ELEC: "+'\n');
                        receiveText.append("  "+threeFormat.format(flt2)+" "+ input_units +'\n');
                        receiveText.append("PROCESS:" + '\n');
                        receiveText.append("  "+processFormat.format(flt3)+ " " + units +'\n');
                    }
                    }

                receiveText.append("OUTPUT: "+'\n');
                receiveText.append("  "+twoFormat.format(flt4)+" % , "+threeFormat.format(flt5)+" "+output_units);
            }


            /**
             * Short model 4 layout with the same ±51.5 range test; it also relies on the caller to
             * clear the text.
             */
            private void     Model4_short_screen_update(){

                if ((flt6>=51.5)||(flt6<=-51.5)){
                    if (model_mode==1) {
                        receiveText.append("SIGNAL: " + "Range" + '\n');
                        receiveText.append("PROCESS: " + "Range" + '\n');
                    }
                    else {
                        receiveText.append("SIGNAL: " + "Range " + '\n');
                    }
                }

                else{                    // not over range
                    receiveText.append("SIGNAL:  "+'\n');
                    receiveText.append("  "+threeFormat.format(flt6)+" "+ input_units +'\n');
                    if (model_mode_2 ==1){
                        receiveText.append("PROCESS:" + '\n');
                        receiveText.append("  "+processFormat.format(flt3)+ " " + units +'\n');
                    }
                }




                receiveText.append("\nOUTPUT: "+'\n');
                receiveText.append("  "+threeFormat.format(flt5)+" "+output_units);
            }






            /**
             * model_mode 0 shows flt3 as a process value. Other modes show it as a temperature,
             * with flt6 as cold junction, each in °C and °F.
             */
            private void     Model3_full_screen_update(){

                        receiveText.setText("");
                        receiveText.append("TAG: "+ '\n');
                        receiveText.append("  "+tag+ '\n');
                         receiveText.append("INPUT: "+ '\n');
                         receiveText.append("  "+threeFormat.format(flt2) + " " + input_units + '\n');
                         if (model_mode==0){
                             receiveText.append("PROCESS: "+ '\n');
                             receiveText.append("  "+processFormat.format(flt3)+ " " +  units + '\n');}
                         else{
                             receiveText.append("TEMP: "+ '\n');
                             receiveText.append("  "+twoFormat.format(flt3) + " \u00B0C, " + twoFormat.format((flt3*1.8)+32) + " \u00B0F " + '\n');
                             receiveText.append("COLD JUNCTION: "+ '\n');
                             receiveText.append("  "+twoFormat.format(flt6) + " \u00B0C, " + twoFormat.format((flt6*1.8)+32) + " \u00B0F " + '\n');
                             }
                     receiveText.append("OUTPUT: " + '\n');
                     receiveText.append("  " + twoFormat.format(flt4) + " % , " + threeFormat.format(flt5) + " " + output_units);
             }


             /**
              * Short model 3 layout: the process value, or the temperature and cold junction in °C
              * only, then flt5 as output.
              */
             private void     Model3_short_screen_update(){
                        receiveText.setText("");

                        if (model_mode==0){
                            receiveText.append("PROCESS: "+ '\n');
                            receiveText.append("  "+processFormat.format(flt3)+ " " +  units + '\n');}
                        else{
                            receiveText.append("TEMPERATURE: "+ '\n');
                            receiveText.append("  "+twoFormat.format(flt3) + " \u00B0C" + '\n'+'\n');
                            receiveText.append("COLD JUNCTION: "+ '\n');
                            receiveText.append("  "+twoFormat.format(flt6) + " \u00B0C, " + '\n');
                        }
                    receiveText.append("\nOUTPUT: " + '\n');
                    receiveText.append("  " + threeFormat.format(flt5) + " " + output_units);
             }








            /**
             * Fixed layout: flt2 as mV input, flt3 and flt6 as temperatures, and the output as
             * flt4 percent and flt5 mA.
             */
            private void     Model2_full_screen_update(){
                                                               // model 2 (SEM1605TC)

                        receiveText.setText("");
                        receiveText.append("TAG: "+ '\n');
                         receiveText.append("  "+tag+ '\n');
                        receiveText.append("INPUT:\n ");
                            receiveText.append("  Signal "+threeFormat.format(flt2) + " mV \n");
                        receiveText.append("TEMPERATURE:\n ");
                            receiveText.append("  "+twoFormat.format(flt3) + " \u00B0C, " + twoFormat.format((flt3*1.8)+32) + " \u00B0F " + '\n');
                        receiveText.append("COLD JUNCTION:\n ");
                            receiveText.append("  "+twoFormat.format(flt6) + " \u00B0C, " + twoFormat.format((flt6*1.8)+32) + " \u00B0F " + '\n');
                        receiveText.append("OUTPUT: \n");
                            receiveText.append("  "+twoFormat.format(flt4) +" % , "+ threeFormat.format(flt5) + " mA");
                   }


              /**
               * Short model 2 layout: the temperature flt3 and the mA output flt5.
               */
              private void    Model2_short_screen_update(){
                   receiveText.setText("");
                   receiveText.append("TEMP:\n ");
                   receiveText.append(twoFormat.format(flt3) + " \u00B0C,  \n"+ '\n');
                    receiveText.append("OUTPUT: \n");
                    receiveText.append(threeFormat.format(flt5) + " mA");
              }


          /**
           * Fixed layout: flt2 in ohms, flt3 in °C and °F, and the output as flt4 percent and flt5
           * mA.
           */
          private void     Model1_full_screen_update(){
                              receiveText.setText("");
                                receiveText.append("TAG: "+ '\n');
                                    receiveText.append("  "+tag+ '\n');
                                receiveText.append("INPUT: "+ '\n');
                                receiveText.append("  "+threeFormat.format(flt2) + " ohms "+ '\n');
                                receiveText.append("TEMPERATURE: " + '\n');
                                receiveText.append("  "+twoFormat.format(flt3) + " \u00B0C, " + twoFormat.format((flt3*1.8)+32) + " \u00B0F "  + '\n');
                                receiveText.append("OUTPUT:\n ");
                                receiveText.append("  "+twoFormat.format(flt4) +" % , "+ threeFormat.format(flt5) + " mA");
                }


          /**
           * Short model 1 layout: the temperature flt3 and the mA output flt5.
           */
          private void     Model1_short_screen_update(){
                            receiveText.setText("");
                            receiveText.append("TEMP: " + '\n');
                            receiveText.append("  " + twoFormat.format(flt3) + " \u00B0C,  \n" + '\n');
                            receiveText.append("OUTPUT:\n ");
                            receiveText.append("  " + threeFormat.format(flt5) + " mA");
          }








        /**
         * Parses a type 0 reply for models 0 to 8. It copies data_received_lenght bytes from index
         * 3 or 4, decodes ten floats and sets the unit labels for the model before choosing the
         * full or short layout.
         */
        private void update_process_data_view(){
        get_format();
        // The marker tested is 40, the data length for models 1 to 8. With 40 at reply byte 2, for
        // example, the floats come from reply bytes 3 to 42.
        if (message_buffer[2]==40){clean_data_array(3,(3+data_received_lenght));}   // data may start at byte 3 or 4
        if (message_buffer[3]==40){clean_data_array(4,(4+data_received_lenght));}
        // Each float takes four consecutive bytes passed in the order (k+2, k+3, k, k+1). flt3,
        // for instance, uses true_array[8..11] passed as 10, 11, 8, 9.
        flt1=Utilities.convertFoursToFloats(true_array[2],true_array[3],true_array[0],true_array[1]);
        flt2=Utilities.convertFoursToFloats(true_array[6],true_array[7],true_array[4],true_array[5]);
        flt3=Utilities.convertFoursToFloats(true_array[10],true_array[11],true_array[8],true_array[9]);
        flt4=Utilities.convertFoursToFloats(true_array[14],true_array[15],true_array[12],true_array[13]);
        flt5=Utilities.convertFoursToFloats(true_array[18],true_array[19],true_array[16],true_array[17]);
        flt6=Utilities.convertFoursToFloats(true_array[22],true_array[23],true_array[20],true_array[21]);
        flt7=Utilities.convertFoursToFloats(true_array[26],true_array[27],true_array[24],true_array[25]);
        flt8=Utilities.convertFoursToFloats(true_array[30],true_array[31],true_array[28],true_array[29]);
        flt9=Utilities.convertFoursToFloats(true_array[34],true_array[35],true_array[32],true_array[33]);
        flt10=Utilities.convertFoursToFloats(true_array[38],true_array[39],true_array[36],true_array[37]);


            if (model==1) {       // print data
                        if (display_format_int==0){ Model1_full_screen_update();}
                        else{Model1_short_screen_update();}
            }
            else if (model==2) {                                                          // model 2 (SEM1605TC)
                                if (display_format_int==0){ Model2_full_screen_update();}
                                else{Model2_short_screen_update();}

                }
            else if (model==3) {//    model 3   DIN_UNI
//input_signal_type             2  is tc else  1 is slide wire else rtd

                                 if (input_signal_type==2){ input_units ="mV"  ;}
                                 else if (input_signal_type==1){ input_units ="%" ;}
                                 else {input_units ="ohms"  ;}
                                 if (output_signal_type==0){  output_units ="mA"  ;}
                                 else {output_units ="V"  ;}
                                 if (display_format_int==0){ Model3_full_screen_update();}
                                 else{Model3_short_screen_update();}


                                }
            else if (model==4) {//      // model 4
//input_signal_type    5 is voltage else mA
                                 if (input_signal_type==5){input_units ="V"  ;}
                                 else {input_units ="mA"  ;}
                                 if (output_signal_type==0){ output_units ="mA"  ;}
                                 else {output_units ="V"  ;}
                                 // Models 4 and 6 clear the text here, because their layout
                                 // methods only append.
                                 receiveText.setText("");
                                if (display_format_int==0){ Model4_full_screen_update();}
                                else{Model4_short_screen_update();}
                                }

            else if (model==5) {//                                                               model 5     bridge
                                   if (output_signal_type==0){ output_units ="mA"  ;}
                                   else {output_units ="V"  ;}
                if (display_format_int==0){ Model5_full_screen_update();}
                else{Model5_short_screen_update();}
               }



            else if (model==6) {                                        //model 6
                                  if (output_signal_type==0){ output_units ="mA"  ;}
                                  else {output_units ="V"  ;}

                                  receiveText.setText("");
                                    if (display_format_int==0){ model6_full_screen_update();}
                                    else{model6_short_screen_update();}
                                }



            else if (model==7) {    // model 7
         //input_signal_type  0 is rtd
                                    if (input_signal_type==0){ input_units ="ohms"  ;}
                                    else {input_units ="%"  ;}
                                    if (display_format_int==0){ Model7_full_screen_update();}
                                    else{Model7_short_screen_update();}
                                }
            else if (model==8) {    // model 8
                                 input_units ="mA"  ;
                                if (display_format_int==0){ Model8_full_screen_update();}
                                else{Model8_short_screen_update();}
                            }
               }


        /**
         * Model 9 process reply. Only when reply byte 1 is 34 does it copy 27 bytes (23 + 4) from
         * index 0 and decode five floats from bytes 3 to 22; otherwise the screen keeps its last
         * values.
         */
        private void update_SEM1700_process_data_view(){                                  //           model 1700
            get_format();

            if (message_buffer[1]==34){    //
                        clean_data_array(0,(data_received_lenght+4));

                        flt1=Utilities.convertFoursToFloats(true_array[5],true_array[6],true_array[3],true_array[4]);
                        flt2=Utilities.convertFoursToFloats(true_array[9],true_array[10],true_array[7],true_array[8]);
                        flt3=Utilities.convertFoursToFloats(true_array[13],true_array[14],true_array[11],true_array[12]);
                        flt4=Utilities.convertFoursToFloats(true_array[17],true_array[18],true_array[15],true_array[16]);
                        flt5=Utilities.convertFoursToFloats(true_array[21],true_array[22],true_array[19],true_array[20]);
                     if (display_format_int==0){ Model9_full_screen_update();}
                     else {Model9_short_screen_update();}


        }
    }

    /**
     * Reads slots 2, 3, 5, 6, 7 and 8 filled by update_process_DM650_view. Slot 2 is printed in
     * bar and slots 5 and 8 as temperatures, with relays A and B taken from slots 6 and 7.
     */
    private void     Model16_full_screen_update(){
        receiveText.setText("");
        receiveText.append("TAG: " + '\n');
        receiveText.append("  " + tag + '\n');

        receiveText.append("SENSOR:" + '\n');
        receiveText.append("  " + threeFormat.format(flt_array[2]) + " Bar " + '\n');
        receiveText.append("  " + twoFormat.format(flt_array[5]) + " \u00B0C" + " (" + twoFormat.format((flt_array[5]*1.8)+32) + " \u00B0F" + ") " + '\n');

        receiveText.append("DISPLAY:" + '\n');
        receiveText.append("  " + processFormat.format(flt_array[3]) + " " + units + '\n');
        receiveText.append("  " + twoFormat.format(flt_array[8]) + " \u00B0C" + " (" + twoFormat.format((flt_array[8]*1.8)+32) + " \u00B0F" + ") " + '\n');
        if (flt_array[6]==0){receiveText.append("RELAYS: " + '\n' + "  Relay A Off" + '\n');}
        else{receiveText.append("RELAYS: " + '\n' + "  Relay A On" + '\n');}
        if (flt_array[7]==0){receiveText.append("  Relay B Off" + '\n');}
        else{receiveText.append("  Relay B On" + '\n');}

    }

    /**
     * Short model 16 layout: the display value and temperature from slots 3 and 8, then relays A
     * and B from slots 6 and 7.
     */
    private void     Model16_short_screen_update(){
        receiveText.setText("");
        receiveText.append(  '\n' + "DISPLAY:" + '\n');
        receiveText.append("  " + processFormat.format(flt_array[3]) + " " + units + '\n');
        receiveText.append("  " + twoFormat.format(flt_array[8]) + " \u00B0C "  + '\n');
        receiveText.append( '\n' + "RELAYS: " + '\n');
        if (flt_array[6]==0){receiveText.append("  Relay A Off" + '\n');}
        else{receiveText.append("  Relay A On" + '\n');}
        if (flt_array[7]==0){receiveText.append("  Relay B Off" + '\n');}
        else{receiveText.append("  Relay B On" + '\n');}
    }




    /**
     * Slots 1, 2 and 3 are printed as temperatures in °C and °F, and the relays come from slots 6
     * and 7, where 0 means Off.
     */
    private void     Model15_full_screen_update(){
        receiveText.setText("");
        receiveText.append("TAG: " + '\n');
        receiveText.append("  " + tag + '\n');
        receiveText.append("SENSOR:" + '\n');
        receiveText.append("  " + twoFormat.format(flt_array[1]) + " \u00B0C"+ " (" + twoFormat.format((flt_array[1]*1.8)+32) + " \u00B0F" + ") " + '\n');
        receiveText.append("C J:" + '\n');
        receiveText.append("  " + twoFormat.format(flt_array[2]) + " \u00B0C"+ " (" + twoFormat.format((flt_array[2]*1.8)+32) + " \u00B0F" + ") " + '\n');
        receiveText.append("DISPLAY:" + '\n');
        receiveText.append("  " + twoFormat.format(flt_array[3]) + " \u00B0C"+ " (" + twoFormat.format((flt_array[3]*1.8)+32) + " \u00B0F" + ") " + '\n');
        if (flt_array[6]==0){receiveText.append("RELAYS: " + '\n' + "  Relay A Off" + '\n');}
        else{receiveText.append("RELAYS: " + '\n' + "  Relay A On" + '\n');}
        if (flt_array[7]==0){receiveText.append("  Relay B Off" + '\n');}
        else{receiveText.append("  Relay B On" + '\n');}
    }

    /**
     * Short model 15 layout: only the display temperature from slot 3 and both relays.
     */
    private void     Model15_short_screen_update() {
        receiveText.setText("");
        receiveText.append(  '\n' + "DISPLAY:" + '\n');
        receiveText.append("  " + twoFormat.format(flt_array[3]) + " \u00B0C" + '\n');
        receiveText.append( '\n' + "RELAYS: " + '\n');
        if (flt_array[6]==0){receiveText.append("  Relay A Off" + '\n');}
        else{receiveText.append("  Relay A On" + '\n');}
        if (flt_array[7]==0){receiveText.append("  Relay B Off" + '\n');}
        else{receiveText.append("  Realy B On" + '\n');}
    }







    /**
     * input_units for slot 1 is set from int_array[2] just before this call; slot 2 is the process
     * value and slot 7 the single relay.
     */
    private void     Model14_full_screen_update(){
        receiveText.setText("");
        receiveText.append("TAG: " + '\n');
        receiveText.append("  " + tag + '\n');
        receiveText.append("SIGNAL:" + '\n');
        receiveText.append("  " + threeFormat.format(flt_array[1]) + input_units +" " + '\n');
        receiveText.append("PROCESS:" + '\n');
        receiveText.append("  " + processFormat.format(flt_array[2]) + " " + units + "  " + '\n');
        receiveText.append("RELAY: " + '\n' );
        if (flt_array[7]==0){receiveText.append("  Off");}
        else{receiveText.append("  On");}
    }

    /**
     * Short model 14 layout with the same slots as the full one, without the tag.
     */
    private void     Model14_short_screen_update() {
        receiveText.setText("");
        receiveText.append("SIGNAL:" + '\n');
        receiveText.append("  " + threeFormat.format(flt_array[1]) + input_units +" " + '\n');
        receiveText.append("\nPROCESS:" + '\n');
        receiveText.append("  " + processFormat.format(flt_array[2]) + " " + units + "  " + '\n');
        receiveText.append("\nRELAY: " + '\n' );
        if (flt_array[7]==0){receiveText.append("  Off");}
        else{receiveText.append("  On");}
    }











    /**
     * Slots 1 and 2 are mA signals and slot 3 the process value; the relay is slot 7.
     */
    private void     Model13_full_screen_update(){
        receiveText.setText("");
        receiveText.append("TAG: " + '\n');
        receiveText.append("  " + tag + '\n');
        receiveText.append("SIGNAL:" + '\n');
        receiveText.append("  " + threeFormat.format(flt_array[1]) + " mA " + '\n');
        receiveText.append("MATHS SIGNAL:" + '\n');
        receiveText.append("  " + threeFormat.format(flt_array[2]) + " mA " + '\n');
        receiveText.append("PROCESS:" + '\n');
        receiveText.append("  " + processFormat.format(flt_array[3]) + units + "  " + '\n');
        receiveText.append("RELAY: " + '\n' );
        if (flt_array[7]==0){receiveText.append("  Off");}
        else{receiveText.append("  On");}
    }

    /**
     * Prints slot 2, not slot 1, as the signal, followed by the process value and the relay.
     */
    private void     Model13_short_screen_update() {
        receiveText.setText("");
        receiveText.append("\nSIGNAL:" + '\n');
        receiveText.append("  " + threeFormat.format(flt_array[2]) + " mA " + '\n');
        receiveText.append("\nPROCESS:" + '\n');
        receiveText.append("  " + processFormat.format(flt_array[3]) + units + "  " + '\n');
        receiveText.append("\nRELAY: " + '\n' );
        if (flt_array[7]==0){receiveText.append("  Off");}
        else{receiveText.append("  On");}
    }



    /**
     * Slot 0 is printed as humidity, slot 1 as temperature and slot 3 as dew point; the relay
     * comes from slot 6.
     */
    private void     Model12_full_screen_update(){
            // delta between temperature and dew point
            float display_float = flt_array[1]-flt_array[3];
            receiveText.setText("");
            receiveText.append("TAG: " + '\n');
            receiveText.append("  " + tag + '\n');
            receiveText.append("HUMIDITY:" + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[0]) + " % RH " + '\n');
            receiveText.append("TEMPERATURE:" + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[1]) + " \u00B0C"+ ", (" + twoFormat.format((flt_array[1]*1.8)+32) + " \u00B0F" + ") " + '\n');
            receiveText.append("DEW POINT:" + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[3]) + " \u00B0C"+ ", (" + twoFormat.format((flt_array[3]*1.8)+32) + " \u00B0F" + ") "+ '\n');
            receiveText.append("DELTA TEMP :" + '\n');
            receiveText.append("  " + twoFormat.format(display_float) + " \u00B0C"+ ", (" + twoFormat.format((display_float*1.8)+32) + " \u00B0F" + ") "  + '\n');
            receiveText.append("RELAY: " + '\n' );
            if (flt_array[6]==0){receiveText.append("  Off");}
            else{receiveText.append("  On");}
        }

     /**
      * Short model 12 layout: humidity and temperature from slots 0 and 1, then the relay.
      */
     private void     Model12_short_screen_update(){
            receiveText.setText("");
            receiveText.append("HUMIDITY:" + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[0]) + " % RH " + '\n'+'\n');
            receiveText.append("\nTEMP:" + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[1]) + " \u00B0C " + '\n');
            receiveText.append('\n'+ "RELAY: " + '\n' );
            if (flt_array[6]==0){receiveText.append("  Off");}
            else{receiveText.append("  On");}
        }


        /**
         * Same sensor and display slots as model 16 (2, 5, 3 and 8), but with one relay, from slot
         * 6.
         */
        private void     Model11_full_screen_update(){
            receiveText.setText("");
            receiveText.append("TAG: " + '\n');
            receiveText.append("  " + tag + '\n');

            receiveText.append("SENSOR:" + '\n');
            receiveText.append("  " + threeFormat.format(flt_array[2]) + " Bar " + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[5]) + " \u00B0C" + " (" + twoFormat.format((flt_array[5]*1.8)+32) + " \u00B0F" + ") " + '\n');
            receiveText.append("DISPLAY:" + '\n');
            receiveText.append("  " + processFormat.format(flt_array[3]) + " " + units + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[8]) + " \u00B0C" + " (" + twoFormat.format((flt_array[8]*1.8)+32) + " \u00B0F" + ") " + '\n');
            receiveText.append("RELAY: " + '\n' );
            if (flt_array[6]==0){receiveText.append("  Off");}
            else{receiveText.append("  On");}
        }
        /**
         * Short model 11 layout: the display value and temperature from slots 3 and 8, then the
         * relay in slot 6.
         */
        private void     Model11_short_screen_update(){
            receiveText.setText("");
            receiveText.append(  '\n' + "DISPLAY:" + '\n');
            receiveText.append("  " + processFormat.format(flt_array[3]) + " " + units + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[8]) + " \u00B0C "  + '\n');
            receiveText.append( '\n' + "RELAY: " + '\n');
            if (flt_array[6]==0){receiveText.append("  Off");}
            else{receiveText.append("  On");}
        }




        /**
         * Slots 1, 2 and 3 are printed in °C and °F, with the relay from slot 6.
         */
        private void     Model10_full_screen_update(){
            receiveText.setText("");
            receiveText.append("TAG: " + '\n');
            receiveText.append("  " + tag + '\n');
            receiveText.append("SENSOR:" + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[1]) + " \u00B0C"+ " (" + twoFormat.format((flt_array[1]*1.8)+32) + " \u00B0F" + ") " + '\n');
            receiveText.append("C J:" + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[2]) + " \u00B0C"+ " (" + twoFormat.format((flt_array[2]*1.8)+32) + " \u00B0F" + ") " + '\n');
            receiveText.append("DISPLAY:" + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[3]) + " \u00B0C"+ " (" + twoFormat.format((flt_array[3]*1.8)+32) + " \u00B0F" + ") "  + '\n');
            receiveText.append("RELAY: " + '\n' );
            if (flt_array[6]==0){receiveText.append("  Off");}
            else{receiveText.append("  On");}
        }

        /**
         * Short model 10 layout: slot 3 in both °C and °F on separate lines, then the relay.
         */
        private void     Model10_short_screen_update(){
            receiveText.setText("");
            receiveText.append("DISPLAY:" + '\n');
            receiveText.append("  " + twoFormat.format(flt_array[3]) + " \u00B0C " + '\n');
            receiveText.append("  " + twoFormat.format((flt_array[3]*1.8)+32) + " \u00B0F " + '\n');
            receiveText.append('\n' + "RELAY: " + '\n' );
            if (flt_array[6]==0){receiveText.append("  Off");}
            else{receiveText.append("  On");}
        }

        /**
         * Parses a type 8 reply for models 10 to 16. It copies 90 bytes from index 0 and decodes
         * twenty floats from index 3 in steps of four. Model 14 first sets its signal units; each
         * model then calls its full or short layout.
         */
        private void     update_process_DM650_view(){
        get_format();
        clean_data_array(0,90);
        int loop,reference_float_tag;
        // Slot n starts at 3 + 4n, so slot 19 uses bytes 79 to 82, inside the 90 copied; each
        // float uses the same (k+2, k+3, k, k+1) order as the other parsers.
        for(loop=0;loop<20;loop=loop+1){
            reference_float_tag=3+loop*4;
            flt_array[loop]=Utilities.convertFoursToFloats(true_array[reference_float_tag+2],true_array[reference_float_tag+3],true_array[reference_float_tag],true_array[reference_float_tag+1]);}
             if (model==10) {
                     if (display_format_int==0){ Model10_full_screen_update();}
                     else{Model10_short_screen_update();}
            }
            if (model==11) {
                if (display_format_int==0){ Model11_full_screen_update();}
                else{Model11_short_screen_update();}
            }
            if (model==12) {
                if (display_format_int==0){ Model12_full_screen_update();}
                else{Model12_short_screen_update();}
            }
            if (model==13) {
                 if (display_format_int==0){ Model13_full_screen_update();}
                 else{Model13_short_screen_update();}
            }
            if (model==14) {
                      // int_array[2] comes from the input block parsed earlier: 0 gives mA and any
                      // other value volts.
                      if (int_array[2]==0){ input_units =" mA"  ;}
                      else {input_units =" Volts"  ;}
                       if (display_format_int==0){ Model14_full_screen_update();}
                       else{Model14_short_screen_update();}
            }
            if (model==15) {
                       receiveText.setText("");
                       if (display_format_int==0){ Model15_full_screen_update();}
                     else{Model15_short_screen_update();}
           }
           if (model==16) {
                        if (display_format_int==0){ Model16_full_screen_update();}
                        else{Model16_short_screen_update();}
            }
            if (model==17) {
                        input_units ="mA";
            }
                       if (model==18) {
                         input_units ="mA";
                       }



    }


    /**
     * Models 17 to 19 print flt2 as input and flt3 as a process value when the input type is 6 or
     * more but not 8, otherwise as a temperature. Model 17's output flt4 is in mA.
     */
    private void     Model17_full_screen_update(){
        receiveText.setText("");
        receiveText.append("INPUT:" + '\n');
        receiveText.append("  " + threeFormat.format(flt2) +" " + input_units+'\n');
       if ((input_signal_type>=6)&&(input_signal_type!=8)){
           receiveText.append("PROCESS:" + '\n');
           receiveText.append("  "  + processFormat.format(flt3) + '\n');
       }
       else{
           receiveText.append("TEMP:" + '\n');
           receiveText.append("  "  + twoFormat.format(flt3) + " \u00B0C" + ", " + twoFormat.format(flt3*1.8+32) + " \u00B0F " + '\n');
       }
        receiveText.append("OUTPUT: " + '\n');
                 receiveText.append("  " + threeFormat.format(flt4) + " mA");
    }

    /**
     * Short model 17 layout: the process or temperature value, then the mA output.
     */
    private void     Model17_short_screen_update(){
        receiveText.setText("");
        if ((input_signal_type>=6)&&(input_signal_type!=8)){
            receiveText.append("PROCESS:" + '\n');
            receiveText.append("  "  + processFormat.format(flt3) + '\n'+ '\n');
        }
        else{
            receiveText.append("TEMP:" + '\n');
            receiveText.append("  "  + twoFormat.format(flt3) + " \u00B0C " + '\n' + '\n');
        }
        receiveText.append("OUTPUT: " + '\n');
        receiveText.append("  " + threeFormat.format(flt4) + " mA");
    }
    /**
     * Same as model 17, except that the output flt4 is printed in volts.
     */
    private void     Model18_full_screen_update(){
        receiveText.setText("");
        receiveText.append("INPUT:" + '\n');
        receiveText.append("  "  + threeFormat.format(flt2)+" "  + input_units + '\n');
        if ((input_signal_type>=6)&&(input_signal_type!=8)){
            receiveText.append("PROCESS:" + '\n');
            receiveText.append("  "  + processFormat.format(flt3) + '\n');
        }
        else{
            receiveText.append("TEMP:" + '\n');
            receiveText.append("  "  + twoFormat.format(flt3) + " \u00B0C" + ", " + twoFormat.format(flt3*1.8+32) + " \u00B0F " + '\n');
        }
        receiveText.append("OUTPUT: " + '\n');
                 receiveText.append("  " + threeFormat.format(flt4) + " V");
    }
    /**
     * Short model 18 layout: the process or temperature value, then the volt output.
     */
    private void     Model18_short_screen_update(){
        receiveText.setText("");
        if ((input_signal_type>=6)&&(input_signal_type!=8)){
            receiveText.append("PROCESS:" + '\n');
            receiveText.append("  "  + processFormat.format(flt3) + '\n'+ '\n');
        }
        else{
            receiveText.append("TEMP:" + '\n');
            receiveText.append("  "  + twoFormat.format(flt3) + " \u00B0C " + '\n' + '\n');
        }
        receiveText.append("OUTPUT: " + '\n');
        receiveText.append("  " + threeFormat.format(flt4) + " V");
    }
    /**
     * Prints the input and the process or temperature line only, with no output line.
     */
    private void     Model19_full_screen_update(){
        receiveText.setText("");
        receiveText.append("INPUT:" + '\n');
        receiveText.append("  " +threeFormat.format(flt2) + " " + input_units + '\n');
        if ((input_signal_type>=6)&&(input_signal_type!=8)){
            receiveText.append("PROCESS:" + '\n');
            receiveText.append("  "  + processFormat.format(flt3) + '\n');
        }
        else{
            receiveText.append("TEMP:" + '\n');
            receiveText.append("  "  + twoFormat.format(flt3) + " \u00B0C" + ", " + twoFormat.format(flt3*1.8+32) + " \u00B0F " + '\n');
        }
    }
    /**
     * Short model 19 layout: just the process or temperature value.
     */
    private void     Model19_short_screen_update(){
        receiveText.setText("");
        if ((input_signal_type>=6)&&(input_signal_type!=8)){
            receiveText.append("PROCESS:" + '\n');
            receiveText.append("  "  + processFormat.format(flt3) + '\n'+ '\n');
        }
        else{
            receiveText.append("TEMP:" + '\n');
            receiveText.append("  "  + twoFormat.format(flt3) + " \u00B0C " + '\n' + '\n');
        }
    }



    /**
     * Uses the same frame check and float decoding as the model 9 parser: byte 1 equal to 34, 27
     * bytes from index 0, and five floats from bytes 3 to 22. It then calls the model 17, 18 or 19
     * layout. input_signal_type comes from the earlier type 9 config reply.
     */
    private void update_SEM16X0_process_view(){                                  //           models 17 to 19
        get_format();
        // When reply byte 1 is not 34, nothing is decoded or redrawn, but the type 10 handler in
        // receive can still start data polling.
        if (message_buffer[1]==34){    //
            clean_data_array(0,(data_received_lenght+4));
            flt1=Utilities.convertFoursToFloats(true_array[5],true_array[6],true_array[3],true_array[4]);
            flt2=Utilities.convertFoursToFloats(true_array[9],true_array[10],true_array[7],true_array[8]);
            flt3=Utilities.convertFoursToFloats(true_array[13],true_array[14],true_array[11],true_array[12]);
            flt4=Utilities.convertFoursToFloats(true_array[17],true_array[18],true_array[15],true_array[16]);
            flt5=Utilities.convertFoursToFloats(true_array[21],true_array[22],true_array[19],true_array[20]);
            if (model==17){
                        if (display_format_int==0){ Model17_full_screen_update();}
                        else{Model17_short_screen_update();}
            }
           else if (model==18){
                 if (display_format_int==0){ Model18_full_screen_update();}
                 else{Model18_short_screen_update();}
            }
            if (model==19){
                if (display_format_int==0){ Model19_full_screen_update();}
                else{Model19_short_screen_update();}
            }
        }
        }

     }
