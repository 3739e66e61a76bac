// Stand-in for the app's backend server: the Report endpoint, one class an operation in standin.endpoints.report.
package standin.endpoints;

import standin.Ops;

public class Report extends Ops {
    public Report() {
        super("report");
    }
}
