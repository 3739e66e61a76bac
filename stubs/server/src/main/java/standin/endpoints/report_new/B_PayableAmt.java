// Stand-in for the app's backend server: the billwise report's total payable and receivable (as PayableAmt).
package standin.endpoints.report_new;

/** "PAYABLE::RECEIVABLE". */
public class B_PayableAmt extends PayableAmt {
}
