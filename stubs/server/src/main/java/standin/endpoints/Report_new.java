// Stand-in for the app's backend server: the Report_new endpoint, one class an operation in standin.endpoints.report_new.
package standin.endpoints;

import standin.Ops;

public class Report_new extends Ops {
    public Report_new() {
        super("report_new");
    }
}
