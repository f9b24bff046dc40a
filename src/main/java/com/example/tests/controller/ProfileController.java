/*
 * Serves the pages for a logged-in user, each rendered as the "profile" view, with "templateName"
 * picking the inner template to show. Most handlers bind the "username" session attribute set by
 * MainController. Taking a test has three steps: startTest offers the tag list, startNewTest picks
 * a random subset of questions, and checkTest grades the submitted answers against the stored
 * questions and saves each one as a UserAnswer. Tags and questions are created through their own
 * form and save pairs.
 */
package com.example.tests.controller;

import com.example.tests.entity.Question;
import com.example.tests.entity.Tag;
import com.example.tests.entity.User;
import com.example.tests.entity.UserAnswer;
import com.example.tests.repository.QuestionRepository;
import com.example.tests.repository.TagRepository;
import com.example.tests.repository.UserAnswerRepository;
import com.example.tests.repository.UserRepository;
import com.example.tests.service.ProfileService;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.SessionAttribute;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class ProfileController {

    @Autowired
    UserAnswerRepository userAnswerRepository;

    @Autowired
    ProfileService profileService;

    @Autowired
    QuestionRepository questionRepository;

    @Autowired
    UserRepository userRepository;

    @Autowired
    TagRepository tagRepository;

    @RequestMapping("addQuestion")
    public @ResponseBody ModelAndView addQuestion(@SessionAttribute("username") String username) {
        List<String> tags = new ArrayList<>();
        // The leading empty entry lets a form submit "no tag". When no tag has that name, the
        // lookup in startNewTest returns null and all questions are used.
        tags.add("");
        tagRepository.findAll().forEach(tag -> tags.add(tag.getName()));
        return new ModelAndView("profile",Map.of("templateName", "createQuestion","username",username,"allTags",tags));
    }

    @RequestMapping("/saveNewQuestion")
    public @ResponseBody
    ModelAndView addQuestion(@SessionAttribute("username") String username,@RequestParam("question") String question,@RequestParam("answer") HashSet<String> answers,@RequestParam("correctAnswer") String correctAnswer,@RequestParam("correctAnswerDescription") String correctAnswerDescription,@RequestParam("questionTag") String questionTag) {
        // The lookup is null when no tag has the given name, and that null is passed into the
        // Question unchanged. Because answers are bound into a HashSet, duplicate answer options
        // collapse into one.
        Tag tag = tagRepository.getTagByName(questionTag);
        Question questionForSaving = new Question(question,answers,correctAnswer,correctAnswerDescription,tag);
        questionRepository.save(questionForSaving);
        return new ModelAndView("profile", Map.of("success", "New question was added.","username",username));
    }

    @RequestMapping("/logout")
    public String logout(HttpSession session) {
        // After this, handlers that bind the "username" session attribute cannot resolve it and
        // reject the request.
        session.invalidate();
        return "main";
    }

    @RequestMapping("/startTest")
    public ModelAndView startTest(@SessionAttribute("username") String username) {
        List<String> tags = new ArrayList<>();
        tags.add("");
        tagRepository.findAll().forEach(tag -> tags.add(tag.getName()));
        return new ModelAndView("profile", Map.of("templateName", "startTest","allTags",tags,"username",username));
    }

    @RequestMapping("/startNewTest")
    public ModelAndView startNewTest(@SessionAttribute("username") String username, @RequestParam(value = "questionsCount", required = false) Integer count,
                                     @RequestParam("questionTag") String questionTag) {
        Tag tag = tagRepository.getTagByName(questionTag);
        List<Question> allQuestions;
        // A null tag, from the empty choice or an unknown name, selects every question rather than
        // filtering.
        if (tag == null) allQuestions = (List<Question>) questionRepository.findAll();
        else  allQuestions = questionRepository.getAllByTag(tag);
        // With no count given, the whole pool is used. With 10 matching questions, a null count
        // becomes 10, and a count of 12 fails the next check with "10 - is maximum count of
        // questions".
        count = count == null ? allQuestions.size() : count;
        if (allQuestions.size() < count) return new ModelAndView("profile", Map.of("templateName","startTest","username",username,"error",allQuestions.size() + " - is maximum count of questions"));
        // Shuffling before taking the first count entries gives a random selection in random
        // order.
        Collections.shuffle(allQuestions);
        return new ModelAndView("profile", Map.of("templateName","test","username",username,"allQuestions",allQuestions.subList(0, count)));
    }

    @RequestMapping("/checkTest")
    public ModelAndView checkTest(@SessionAttribute("username") String username, @RequestParam Map<String, String> allRequestParams) {
        User user = userRepository.getByUserName(username);
        // After this removal, every remaining parameter key is expected to be a question id and
        // its value the chosen answer.
        allRequestParams.remove("username");
        List<UserAnswer> userAnswers = new ArrayList<>();
        Integer correctAnswersCount = 0;
        for (Map.Entry<String, String> entry : allRequestParams.entrySet()) {
            // A key that is not a number makes parseLong throw, and an unknown id makes the get
            // below throw NoSuchElementException.
            Long id = Long.parseLong(entry.getKey());
            String answer = entry.getValue();
            Optional<Question> optionalQuestion = questionRepository.findById(id);
            Question question = optionalQuestion.get();
            // Grading is an exact, case-sensitive string comparison with the stored correct
            // answer.
            boolean isCorrect = answer.equals(question.getCorrectAnswer());
            if(isCorrect) correctAnswersCount ++;
            UserAnswer userAnswer = new UserAnswer(user,question,isCorrect,answer);
            // Answers are saved one at a time, one row per submitted question, as the loop runs.
            userAnswerRepository.save(userAnswer);
            userAnswers.add(userAnswer);
        }
        return new ModelAndView("profile",Map.of("templateName","checkTest","correctAnswersCount",correctAnswersCount,"username",user.getUserName(),"allUserAnswers",userAnswers));
    }

    @RequestMapping("/add-tag")
    public ModelAndView addTag(@SessionAttribute("username") String username) {
        return new ModelAndView("profile",Map.of("templateName","tag-page","username",username));
    }

    @RequestMapping("/save-tag")
    public ModelAndView saveTag(@SessionAttribute("username") String username, String tagName) {
        // Tag names are kept unique by checking for an existing one first; a successful save
        // returns the same page with no message.
        if (tagRepository.getTagByName(tagName) == null) {
            tagRepository.save(new Tag(tagName));
            return new ModelAndView("profile",Map.of("templateName","tag-page","username",username));
        }
        return new ModelAndView("profile",Map.of("templateName","tag-page","username",username,"error","This tag is exist"));
    }

}
