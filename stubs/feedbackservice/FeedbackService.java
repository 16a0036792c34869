// Stand-in for the feedback service that the app's URLs name (a server that cannot be had here).
// It serves the same endpoints on 127.0.0.1 with com.sun.net.httpserver, computes every answer
// from its own data file (feedback-data.json beside it) and the POST form it gets, in the "~@~"
// formats the app's handlers parse, and keeps what the app sends (OTPs, customers, profiles,
// feedback, redeemed offers) in memory while it runs.
package feedbackservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackService {

    public final HttpServer server;
    public final JSONObject data;
    public final SecureRandom random = new SecureRandom();
    /** Each stored feedback: the form's fields with array_json and array_json_details parsed. */
    public final List<JSONObject> feedback = new ArrayList<>();
    public final List<String> redeemedOffers = new ArrayList<>();
    public int nextCustomerId = 1000;

    public FeedbackService(int port) throws IOException, JSONException {
        try (InputStream in = FeedbackService.class.getResourceAsStream("feedback-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Android_Feedback/", this::handle);
        server.start();
    }

    /** The address to put in UserSession.serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Android_Feedback/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        FeedbackService service = new FeedbackService(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Feedback service stand-in at " + service.url());
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer;
        int status = 200;
        try {
            synchronized (this) {
                answer = answer(endpoint, form);
            }
        } catch (JSONException e) {
            answer = "error~@~" + e.getMessage();
        }
        if (answer == null) {
            status = 404;
            answer = "1~@~Unknown endpoint " + endpoint;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public String answer(String endpoint, Map<String, String> form) throws JSONException {
        switch (endpoint) {
            case "loginCheck_branch_new":
                return loginCheck(form);
            case "get_user_name_branch_new":
                return userName(form);
            case "get_user_name_offers":
                return offers(form);
            case "get_quick_survey_branch_new":
                return survey(form);
            case "insert_feedback_quick_survey":
                return insertFeedback(form);
            case "update_offer_redeem_branch_new":
                return redeem(form);
            default:
                return null;
        }
    }

    public String newOtp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    public JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray array = data.getJSONArray(list);
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * flag 1 sends a new OTP with the restaurant's details; flag 2, the resend, names the
     * restaurant by its reu_id and sends the OTP the app holds again; flag 3 sends the details alone.
     */
    public String loginCheck(Map<String, String> form) throws JSONException {
        String flag = String.valueOf(form.get("flag"));
        JSONObject restaurant = find("restaurants", flag.equals("2") ? "reu_id" : "res_moblie_no", String.valueOf(form.get("mobile_no")));
        if (restaurant == null) {
            return "1~@~This mobile number is not registered";
        }
        JSONObject answer = new JSONObject(restaurant.toString());
        if (flag.equals("1")) {
            answer.put("res_otp", newOtp());
        } else if (flag.equals("2")) {
            answer.put("res_otp", form.get("login_otp"));
        }
        return "0~@~" + answer;
    }

    /** A new mobile becomes a customer whose profile is still needed ("0"). */
    public String userName(Map<String, String> form) throws JSONException {
        String mobile = String.valueOf(form.get("user_moblie"));
        JSONObject customer = find("customers", "mobile", mobile);
        if (customer == null) {
            customer = new JSONObject().put("cd_id", String.valueOf(nextCustomerId++)).put("mobile", mobile).put("name", "");
            data.getJSONArray("customers").put(customer);
        }
        String profile = customer.optString("name").isEmpty() ? "0" : "1";
        return "0~@~" + customer.getString("name") + "~@~" + profile + "~@~" + newOtp() + "~@~" + customer.getString("cd_id");
    }

    /** flag_type 1 stores the profile; both then get the branch's first offer not yet redeemed. */
    public String offers(Map<String, String> form) throws JSONException {
        if ("1".equals(form.get("flag_type"))) {
            JSONObject customer = find("customers", "cd_id", String.valueOf(form.get("cd_id")));
            if (customer == null) {
                return "1~@~Unknown customer";
            }
            customer.put("name", form.get("user_name")).put("dob", form.get("dob_id")).put("gender", form.get("gender"));
        }
        JSONArray offers = data.getJSONArray("offers");
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = offers.getJSONObject(i);
            if (offer.getString("res_id").equals(form.get("branch_id")) && !redeemedOffers.contains(offer.getString("offer_id"))) {
                return "0~@~" + offer.getString("p_id") + "~@~" + offer.getString("message") + "~@~"
                        + offer.getString("amount") + "~@~" + offer.getString("offer_id") + "~@~" + offer.getString("expiry");
            }
        }
        return "0~@~0~@~0~@~0~@~0~@~0";
    }

    /** The restaurant's survey: its questions, pending ('c'), and the options of its choice questions. */
    public String survey(Map<String, String> form) throws JSONException {
        JSONObject restaurant = find("restaurants", "res_id", String.valueOf(form.get("res_id")));
        JSONArray rows = restaurant == null ? null : data.getJSONObject("surveys").optJSONArray(restaurant.getString("survey_id"));
        if (rows == null) {
            return "NO~@~No survey found for this restaurant";
        }
        JSONArray questions = new JSONArray();
        JSONArray options = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            questions.put(new JSONObject().put("sd_id", row.getString("sd_id")).put("survey_id", restaurant.getString("survey_id"))
                    .put("no_of_rating", row.getString("no_of_rating")).put("view_type", row.getString("view_type"))
                    .put("question", row.getString("question")).put("flag", "c"));
            JSONArray choices = row.optJSONArray("options");
            for (int j = 0; choices != null && j < choices.length(); j++) {
                options.put(new JSONObject().put("sd_id", row.getString("sd_id")).put("survey_id", restaurant.getString("survey_id"))
                        .put("scr_id", choices.getJSONObject(j).getString("scr_id")).put("view_type", row.getString("view_type"))
                        .put("optionss", choices.getJSONObject(j).getString("optionss")));
            }
        }
        return "VALUE~@~" + questions + "~@~" + (options.length() == 0 ? "0" : options.toString());
    }

    /** Stores the answers; the same customer sending the same survey again is a duplicate. */
    public String insertFeedback(Map<String, String> form) {
        JSONObject entry = new JSONObject(form);
        JSONArray answers;
        try {
            answers = new JSONArray(String.valueOf(form.get("array_json")));
            entry.put("array_json", answers).put("array_json_details", new JSONArray(String.valueOf(form.get("array_json_details"))));
        } catch (JSONException e) {
            return "error~@~Your feedback could not be read";
        }
        String surveyId = surveyId(answers);
        for (JSONObject earlier : feedback) {
            if (earlier.optString("user_name_moblie").equals(form.get("user_name_moblie")) && !surveyId.isEmpty()
                    && surveyId(earlier.optJSONArray("array_json")).equals(surveyId)) {
                return "duplicatedata~@~You have already given this feedback";
            }
        }
        feedback.add(entry);
        return "insertdata~@~Thank you for your feedback";
    }

    // The survey that a list of answers belongs to, "" for none.
    public static String surveyId(JSONArray answers) {
        return answers.length() == 0 ? "" : answers.optJSONObject(0).optString("survey_id");
    }

    public String redeem(Map<String, String> form) throws JSONException {
        String offerId = String.valueOf(form.get("offer_id"));
        if (find("offers", "offer_id", offerId) == null) {
            return "1~@~Unknown offer";
        }
        if (!redeemedOffers.contains(offerId)) {
            redeemedOffers.add(offerId);
        }
        return "0~@~Offer redeemed";
    }
}
