/*
 * Contract for producing a TimedValue of advertising info from a Context.
 */
package unnamed;

import android.content.Context;

public interface AdvertisingInfoFetcher {

    TimedValue fetchAdvertisingInfo(Context context) throws Exception;

}
