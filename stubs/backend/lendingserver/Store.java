// Stand-in replacement of the app's backend (NOT the real server): its in-memory data store.
// Loaded with Gson from the seed file /lendingserver/seed.json (stubs/backend-data); the fields
// below mirror that file. Runtime additions (new users, SMS codes, loan applications) live here too.
package lendingserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final int PAGE_SIZE = 5;

    static final class AppVersion { String version; String downUrl; }

    static final class User {
        long userId;
        String userName, password, phone, email, realName, cardNo;
        String thirdPayFlagId;   // custody account id; empty = custody not opened
        String bankName, bankCard; // empty bankCard = no card bound
        String referralCode;     // own referral code (shown as accountSafeInit.plainpassword)
        String recommender;      // referral code of the user who invited this one
        double balance;
        boolean custody() { return notEmpty(thirdPayFlagId); }
        boolean card() { return notEmpty(bankCard); }
    }

    static final class Borrower {
        String loginName, education, companyIndustry, companyScale, workCity, workTime, position;
        long age;
        double monthIncome;
    }

    static final class Bid {
        long bidId, pDirProId, state, startMoney, riseMoney;
        String bidProName, bidProNumber, proType, proKeepType, level, theWayBack, publishTime, fullTime;
        String startDate;        // loan date (interest starts); null while not issued
        int termMonths, paidPeriods;
        double money, afterMoney, yearRate, maxMoney;
        Borrower borrower;
        String number() { return termMonths + "个月"; }
        double progress() { return money <= 0 ? 0 : round2((money - afterMoney) * 100 / money); }
        String intentDate() { return startDate == null ? "" : LocalDate.parse(startDate).plusMonths(termMonths).toString(); }
    }

    /** One installment of a bid's schedule (interest monthly, principal with the last one). */
    static final class Period {
        String intentDate, factDate;
        double incomeMoney, accrualMoney, notMoney;
    }

    static final class BidInvest {
        long id, bidId, userId;
        String userName, time, orderNo;
        double money;
    }

    static final class Plan {
        long mmplanId, investlimit, lockingLimit, isOne, state, typeid, moneyReceiver;
        String mmName, buyStartTime, buyEndTime, startinInterestTime, manageMoneyTypeName, guaranteeWay,
                investScope, expireRedemptionWay, bidRemark;
        double sumMoney, afterMoney, yeaRate, startMoney, limitMoney;
        double progress() { return sumMoney <= 0 ? 0 : round2((sumMoney - afterMoney) * 100 / sumMoney); }
    }

    static final class PlanOrder {
        long orderId, mmplanId, userId;
        String userName, buyDatetime;
        double buyMoney;
    }

    /** A debt transfer. saleStatus: 1 on sale, 3 sold, 4 closed by the seller (not in the market). */
    static final class Assignment {
        long id, bidInfoID, sellerId, buyerId, investId, changeMoneyType, changeMoneyRate, saleStatus;
        String orderNo, saleStartTime;
        double loadMoney, saleMoney, receivedInterest;
        double changeMoney() { return round2(saleMoney * changeMoneyRate / 100.0); }
        /** What the buyer pays: principal less the discount (type 1) or plus the premium (type 2). */
        double price() { return round2(changeMoneyType == 2 ? saleMoney + changeMoney() : saleMoney - changeMoney()); }
    }

    static final class Capital {
        long userId;
        String transferDate, transferTypeName, msg, recordNumber;
        double incomMoney, payMoney;
    }

    static final class LoanProduct {
        long loanId;
        int productId, state, type;
        double expectAccrual;
        String productName;
    }

    AppVersion appVersion;
    List<User> users;
    List<Bid> bids;
    List<BidInvest> bidInvests;
    List<Plan> plans;
    List<PlanOrder> planOrders;
    List<Assignment> assignments;
    List<Capital> capital;
    List<LoanProduct> loanProducts;

    transient Map<String, String> lastSms;                    // phone -> last code sent
    transient List<Map<String, String>> applications;         // saveApply.do
    transient Set<Long> passwordResets;                       // users whose SMS check passed

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/lendingserver/seed.json")) {
            if (in == null) throw new IllegalStateException("seed /lendingserver/seed.json not on the class path");
            Store s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
            if (s.appVersion == null) s.appVersion = new AppVersion();
            if (s.users == null) s.users = new ArrayList<>();
            if (s.bids == null) s.bids = new ArrayList<>();
            if (s.bidInvests == null) s.bidInvests = new ArrayList<>();
            if (s.plans == null) s.plans = new ArrayList<>();
            if (s.planOrders == null) s.planOrders = new ArrayList<>();
            if (s.assignments == null) s.assignments = new ArrayList<>();
            if (s.capital == null) s.capital = new ArrayList<>();
            if (s.loanProducts == null) s.loanProducts = new ArrayList<>();
            s.lastSms = new HashMap<>();
            s.applications = new ArrayList<>();
            s.passwordResets = new HashSet<>();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed", e);
        }
    }

    // ---- look-ups ----
    User user(String userId) {
        long id = parseLong(userId);
        for (User u : users) if (u.userId == id && id != 0) return u;
        return null;
    }
    User userByName(String name) {
        for (User u : users) if (u.userName.equalsIgnoreCase(name)) return u;
        return null;
    }
    User userByPhone(String phone) {
        for (User u : users) if (phone.equals(u.phone)) return u;
        return null;
    }
    User userByReferral(String code) {
        for (User u : users) if (code.equalsIgnoreCase(u.referralCode)) return u;
        return null;
    }
    Bid bid(String id) {
        long v = parseLong(id);
        for (Bid b : bids) if (b.bidId == v) return b;
        return null;
    }
    Bid bid(long id) { return bid(String.valueOf(id)); }
    Plan plan(String id) {
        long v = parseLong(id);
        for (Plan p : plans) if (p.mmplanId == v) return p;
        return null;
    }
    Assignment assignment(String id) {
        long v = parseLong(id);
        for (Assignment a : assignments) if (a.id == v) return a;
        return null;
    }
    LoanProduct loanProduct(String loanId) {
        long v = parseLong(loanId);
        for (LoanProduct p : loanProducts) if (p.loanId == v) return p;
        return null;
    }
    long nextUserId() {
        long max = 1000;
        for (User u : users) max = Math.max(max, u.userId);
        return max + 1;
    }

    // ---- derived states ----
    /** The user's 散标 record tab for a bid state: 1 投标中, 7 回款中, 10 已结束, -1 投标失败. */
    static long investTab(long bidState) {
        if (bidState == 7) return 7;
        if (bidState == 10) return 10;
        if (bidState == 3 || bidState == 4) return -1;
        return 1;
    }
    /** A plan order's state from its plan: 1 购买中, 2/7 持有中, 10 已完成, -2/3 已失败. */
    static long orderState(long planState) {
        if (planState == 4) return 3;
        if (planState < 0) return -2;
        return planState;
    }
    /** Investable 散标 states (everything the app labels 立即投标). */
    static boolean investable(long bidState) {
        return !(bidState == 2 || bidState == 3 || bidState == 4 || bidState == 5 || bidState == 6
                || bidState == 7 || bidState == 10);
    }

    /** Repayment schedule of an issued bid (states 7 and 10); empty otherwise. */
    List<Period> schedule(Bid b) {
        List<Period> out = new ArrayList<>();
        if (b.startDate == null || (b.state != 7 && b.state != 10)) return out;
        LocalDate start = LocalDate.parse(b.startDate);
        double interest = round2(b.money * b.yearRate / 100 / 12);
        int paid = b.state == 10 ? b.termMonths : b.paidPeriods;
        for (int i = 1; i <= b.termMonths; i++) {
            Period p = new Period();
            LocalDate due = start.plusMonths(i);
            p.intentDate = due.toString();
            p.accrualMoney = interest;
            p.incomeMoney = i == b.termMonths ? b.money : 0;
            p.factDate = i <= paid ? due.toString() : null;
            p.notMoney = i <= paid ? 0 : round2(p.incomeMoney + p.accrualMoney);
            out.add(p);
        }
        return out;
    }
    int paidPeriods(Bid b) {
        int n = 0;
        for (Period p : schedule(b)) if (p.factDate != null) n++;
        return n;
    }

    /** An investment is tied up in a transfer that is on sale or sold. */
    boolean inTransfer(BidInvest inv) {
        for (Assignment a : assignments)
            if (a.investId == inv.id && a.sellerId == inv.userId && (a.saleStatus == 1 || a.saleStatus == 3)) return true;
        return false;
    }

    // ---- small helpers ----
    static boolean notEmpty(String s) { return s != null && !s.isEmpty(); }
    static long parseLong(String s) {
        try { return s == null ? 0 : Long.parseLong(s.trim()); } catch (NumberFormatException e) { return 0; }
    }
    static double round2(double v) { return Math.round(v * 100) / 100.0; }
}
