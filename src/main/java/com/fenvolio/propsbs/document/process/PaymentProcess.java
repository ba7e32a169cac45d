/*
 * Spends each payment line on the documents in date order, lowering saldos and recording a Pago
 * for every slice, all in one transaction, so a failure undoes every change. With cash set, the
 * total applied also goes to the session's caja as one CajaDet.
 */
package com.fenvolio.propsbs.document.process;

import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.document.Payable;
import com.fenvolio.propsbs.document.PaymentLine;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.session.Session;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Applies payments to documents, oldest first, each up to what it still owes.
 */
public class PaymentProcess {

    private final Date date;
    private final boolean cash;
    private final List<Payable> terms;
    private final List<PaymentLine> lines;
    private final Session session;
    private final List<Pago> payments = new ArrayList<>();

    public PaymentProcess(Date date, boolean cash, List<Payable> terms, List<PaymentLine> lines, Session session) {
        // A null date stamps the payments with the construction time.
        this.date = date == null ? new Date() : date;
        this.cash = cash;
        // Copied, so sorting in execute leaves the caller's list in its order.
        this.terms = new ArrayList<>(terms);
        this.lines = lines;
        this.session = session;
    }

    public void execute() {
        terms.sort(Comparator.comparing(Payable::getFecha));
        Globals.persistence.transaction(em -> {
            BigDecimal received = BigDecimal.ZERO;
            for (PaymentLine line : lines) {
                BigDecimal rest = line.getAmount();
                for (Payable term : terms) {
                    // Example: a line of 100 against saldos 30 and 120 applies 30, then 70,
                    // leaving 0 and 50, and the next line starts from those values.
                    BigDecimal applied = rest.min(term.getSaldo());
                    if (applied.signum() > 0) {
                        // Merging lets this transaction track the saldo change. The passed-in term
                        // is set too, so later lines read the lowered saldo.
                        Payable document = em.merge(term);
                        document.setSaldo(document.getSaldo().subtract(applied));
                        term.setSaldo(document.getSaldo());
                        // The cast needs every merged document to be a Venta.
                        Pago pago = new Pago((Venta) document, applied, line.getForm(), date, session);
                        em.persist(pago);
                        payments.add(pago);
                        rest = rest.subtract(applied);
                        received = received.add(applied);
                    }
                }
            }
            // received sums only the applied slices, so an amount beyond all saldos never reaches
            // the caja.
            if (cash && received.signum() > 0) {
                em.persist(new CajaDet(session.caja, session.sucursal, session.usuario, "pago", received));
            }
        });
    }

    public List getPayments() {
        return payments;
    }
}
