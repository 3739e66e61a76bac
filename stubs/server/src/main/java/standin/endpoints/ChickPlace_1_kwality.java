// Stand-in for the app's backend server: Kwality chick placement step 1 (sheds, DC check, DC cancellation).
package standin.endpoints;

import standin.Endpoint;
import standin.Request;

/** ChickPlaceActivity_1_kwality's endpoint: as ChickPlace_1, but "Shed" sends no employee id. */
public class ChickPlace_1_kwality implements Endpoint {
    @Override
    public Object handle(Request r) throws Exception {
        switch (r.s("2")) {
            case "Shed":
                return ChickPlace_1.sheds(r);
            case "ValidDC":
                return ChickPlace_1.validDC(r);
            case "ReferenceBook":
                return ChickPlace_1.referenceBook(r);
            case "DCNumber":
                return ChickPlace_1.dcNumber(r);
            case "CancelDCSubmit":
                return ChickPlace_1.cancelDC(r);
            default:
                return null;
        }
    }
}
