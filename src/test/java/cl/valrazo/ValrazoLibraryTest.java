/*
 * Robolectric tests of the helper library's string, device, location, activity and SQLite
 * utilities, each checking exact outputs for a few chosen inputs. Device values are faked before
 * each call, through Robolectric shadows and writes to static fields. The AppServer rule runs a
 * server over a copy of the data, so the image share can fetch a real file. The tests share only
 * the application object; each test sets up what it checks inside its own body.
 */
package cl.valrazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import cl.valrazo.activity.ActivityUtils;
import cl.valrazo.database.SQLiteUtils;
import cl.valrazo.device.DeviceUtils;
import cl.valrazo.location.LocationUtils;
import cl.valrazo.string.StringUtils;

import com.soltarex.temblores.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ValrazoLibraryTest {

  @Rule
  public AppServer server = new AppServer();

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void stringUtils() {
    // The 21-character input is shortened and ends in three dots at a limit of 10; the 5-character
    // input is under the limit and comes back unchanged.
    assertEquals("Temblor ...", StringUtils.ellipsis("Temblor en Valparaíso", 10));
    assertEquals("Sismo", StringUtils.ellipsis("Sismo", 10));
    assertEquals("Sismo fuerte", StringUtils.capitalize("sismo fuerte"));
    assertEquals("", StringUtils.capitalize(""));
    // 1536 is 1.5 × 1024 and 2097152 is 2 × 1024², so these checks fix base-1024 units and show
    // that a whole value drops its decimal; zero gives a bare 0 with no unit.
    assertEquals("1.5 KB", StringUtils.readableFileSize(1536));
    assertEquals("2 MB", StringUtils.readableFileSize(2097152));
    assertEquals("0", StringUtils.readableFileSize(0));
  }

  @Test
  public void deviceUtils() {
    // The shadow account manager starts empty, so the address can only come from the account added
    // here.
    shadowOf(AccountManager.get(app)).addAccount(new Account("dev@example.com", "com.google"));
    assertEquals("dev@example.com", DeviceUtils.getEmail(app));

    // The expected name shows the manufacturer capitalized and the model left as given, joined by
    // a space.
    ShadowBuild.setManufacturer("acme");
    ShadowBuild.setModel("sismo");
    assertEquals("Acme sismo", DeviceUtils.getDeviceName());
    // SDK_INT is final, so it is changed through reflection; levels 16 and 17 check that adjacent
    // API levels map to different codenames.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
    assertEquals(DeviceUtils.Codenames.JELLY_BEAN, DeviceUtils.getCodename());
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 17);
    assertEquals(DeviceUtils.Codenames.JELLY_BEAN_MR1, DeviceUtils.getCodename());

    assertEquals(app.getResources().getDisplayMetrics().densityDpi,
        DeviceUtils.getScreenDensityDpi(app));
    assertEquals(app.getResources().getDisplayMetrics().widthPixels,
        DeviceUtils.getScreenDimensions(app)[0]);
    assertEquals(app.getResources().getConfiguration().locale, DeviceUtils.getCurrentLocale(app));

    TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    // Before an operator is set the result is null. Afterwards 73001 splits into the three-digit
    // country code 730 and the rest, which comes back as the integer 1.
    assertNull(DeviceUtils.getMccMnc(app));
    shadowOf(telephony).setNetworkOperator("73001");
    Map<String, Integer> mccMnc = new HashMap<String, Integer>();
    mccMnc.put("mcc", 730);
    mccMnc.put("mnc", 1);
    assertEquals(mccMnc, DeviceUtils.getMccMnc(app));
  }

  @Test
  public void locationUtilsFormatsLatLng() {
    Location location = new Location("gps");
    location.setLatitude(-33.45);
    location.setLongitude(-70.6667);
    // Each coordinate is printed with six decimals, separated by a comma and a space; a null
    // location gives an empty string instead of throwing.
    assertEquals("-33.450000, -70.666700", LocationUtils.getLatLng(app, location));
    assertEquals("", LocationUtils.getLatLng(app, null));
  }

  @Test
  public void activityUtilsIntents() throws Exception {
    Activity activity = Robolectric.setupActivity(Activity.class);
    ActivityUtils utils = new ActivityUtils(activity);
    // With nothing registered to handle the market scheme, the helper falls back to the web store
    // address.
    assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.soltarex.temblores"),
        utils.googlePlayIntent("com.soltarex.temblores").getData());
    ResolveInfo target = new ResolveInfo();
    target.activityInfo = new ActivityInfo();
    target.activityInfo.packageName = "com.ejemplo.sismos";
    target.activityInfo.name = "com.ejemplo.sismos.Compartir";
    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.soltarex.temblores"));
    // Once the package manager can resolve the market intent, the helper returns that intent's
    // data instead.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, target);
    assertEquals(market.getData(), utils.googlePlayIntent("com.soltarex.temblores").getData());

    utils.shareIntent("Sismo", "Magnitud 4.5");
    // shareIntent starts a chooser wrapped around the send intent, so the text has to be read from
    // the EXTRA_INTENT inside the chooser.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("Magnitud 4.5", shared.getStringExtra(Intent.EXTRA_TEXT));

    // Registering a handler for image/png sends lets the five-argument shareIntent find it, and
    // the inner intent then names that handler's package.
    shadowOf(app.getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), target);
    utils.shareIntent("sismos", "Sismo", "Magnitud 4.5", "image/png",
        "localhost:8089/avatars/avatar_101.png");
    shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("com.ejemplo.sismos", shared.getPackage());
    Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
    // The stream extra points at a local file whose bytes must equal the avatar in the server's
    // data copy, so the image really was fetched from the server.
    assertArrayEquals(Files.readAllBytes(server.data("avatar_101.png")),
        Files.readAllBytes(new File(image.getPath()).toPath()));
  }

  @Test
  public void sqliteUtilsInsertsRows() {
    String path = app.getDatabasePath("libros.db").getPath();
    new File(path).getParentFile().mkdirs();
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
    db.execSQL("CREATE TABLE calles (id INTEGER, name TEXT)");

    // Row 1 goes through an instance that opens the file itself, and row 2 through the open
    // handle. The call with a null handle must insert nothing, which leaves exactly two rows.
    // Reading O'Higgins back shows that the quote in the value survives the insert.
    new SQLiteUtils(path, SQLiteDatabase.OPEN_READWRITE).insertQuery("calles", 1, "O'Higgins");
    SQLiteUtils.insertQuery(db, "calles", 2, "Temblores");
    SQLiteUtils.insertQuery((SQLiteDatabase) null, "calles", 3, "Nada");
    assertEquals(2, DatabaseUtils.queryNumEntries(db, "calles"));
    assertEquals("O'Higgins", DatabaseUtils.stringForQuery(db, "SELECT name FROM calles WHERE id = 1", null));
    db.close();
  }
}
