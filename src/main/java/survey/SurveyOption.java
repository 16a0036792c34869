package survey;

// One option of a radio or checkbox question, as a RADIOCHECK row holds it.
public class SurveyOption {
    public String sdId, surveyId, answerId, name, viewType, status;

    /**
     * answerId is the value SurveyWriter matches against scr_id when it flags an option.
     */
    public SurveyOption(String sdId, String surveyId, String answerId, String name, String viewType, String status) {
        this.sdId = sdId;
        this.surveyId = surveyId;
        this.answerId = answerId;
        this.name = name;
        this.viewType = viewType;
        this.status = status;
    }
}
