/*
 * Models institute data as three lists: institution types, tehsils and institutions.
 * InstituteResponse wraps one InstituteList with a status flag and a message. Its SerializedName
 * annotations let Gson fill it from JSON whose keys are capitalised.
 */
package garvirex.edu.pk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each list is null until it is set, so callers check before iterating.
 */
public class InstituteList {

    List<InstituteType> institutionTypes;
    List<InstituteTehsil> tehsils;
    List<Institute> institutions;

    public List<InstituteType> getInstitutionTypes() {
        return institutionTypes;
    }

    public void setInstitutionTypes(List<InstituteType> institutionTypes) {
        this.institutionTypes = institutionTypes;
    }

    public List<InstituteTehsil> getTehsils() {
        return tehsils;
    }

    public void setTehsils(List<InstituteTehsil> tehsils) {
        this.tehsils = tehsils;
    }

    public List<Institute> getInstitutions() {
        return institutions;
    }

    public void setInstitutions(List<Institute> institutions) {
        this.institutions = institutions;
    }


    @Override
    public String toString() {
        // The lists print through their elements' own toString, so the output depends on those
        // classes.
        return "InstituteList{" +
                "institutionTypes=" + institutionTypes +
                ", tehsils=" + tehsils +
                ", institutions=" + institutions +
                '}';
    }

    public static class InstituteResponse{

        /**
         * Maps the JSON key Status to this lowercase field; without the annotation, Gson would
         * look for the key status.
         */
        @SerializedName("Status")
        boolean status;

        @SerializedName("Message")
        String message;

        /**
         * Not annotated, so Gson's default naming matches it by its field name, result.
         */
        InstituteList result;

        public boolean getStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public InstituteList getResult() {
            return result;
        }

        public void setResult(InstituteList result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "InstituteResponse{" +
                    "status=" + status +
                    ", message=" + message +
                    ", result=" + result +
                    '}';
        }
    }
}
